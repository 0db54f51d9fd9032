/*
 * Server-side RMI skeleton that turns an incoming remote call into a call on a JRRemoteFileAccess.
 * dispatch first resolves which method is meant, either from a per-method hash or from an
 * operation number checked against the interface hash. For that method it then reads the arguments
 * in a fixed order, releases the input stream, invokes the method and writes the result to the
 * result stream. The index order of the operations table, the hash mapping and the argument order
 * in each case must all agree with the caller's stub, or calls reach the wrong method or misread
 * their arguments. Exceptions from the target method propagate out of dispatch to the RMI runtime.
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

public final class JRRemoteFileAccess_Skel implements Skeleton
{
/**
 * Signatures are sorted by name; a method's position here is the opnum a caller sends and the case
 * number it reaches in dispatch, and getOperations exposes this table.
 */
private static final Operation[] operations = {
    new Operation("void close()"),
    new Operation("boolean delete(java.lang.String)"),
    new Operation("boolean exists(java.lang.String)"),
    new Operation("java.lang.String getCanonicalPath(java.lang.String)"),
    new Operation("java.lang.String getFileSeparator()"),
    new Operation("java.lang.String getName(java.lang.String)"),
    new Operation("java.lang.String getParent(java.lang.String)"),
    new Operation("boolean isDirectory(java.lang.String)"),
    new Operation("long lastModified(java.lang.String)"),
    new Operation("long length(java.lang.String)"),
    new Operation("java.lang.String list(java.lang.String, java.lang.String)[]"),
    new Operation("boolean mkdir(java.lang.String)"),
    new Operation("boolean mkdirs(java.lang.String)"),
    new Operation("int openForRead(java.lang.String)"),
    new Operation("void openForWrite(java.lang.String)"),
    new Operation("byte read(long, int, java.lang.String)[]"),
    new Operation("java.lang.String remoteHomePath()"),
    new Operation("boolean setLastModified(java.lang.String, long)"),
    new Operation("void write(byte[], int, int, java.lang.String)") };
    
/**
 * Compared with the caller's hash when an operation number is used, so a stub built for a
 * different interface definition is rejected with SkeletonMismatchException.
 */
private static final long interfaceHash = 6914812533249148500L;

/**
 * remote must be a JRRemoteFileAccess; an opnum below zero selects the hash-based lookup,
 * otherwise opnum is the table index. Any Exception, whether from unmarshalling, the file methods
 * or marshalling, leaves this method for the RMI runtime.
 */
public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
{
    int method;
    // A negative opnum means the caller names the method by its own hash rather than by index; an
    // unknown hash is rejected before any argument is read.
    if(opnum < 0)
    {
        // map the method hash to its index in the operations table
        if(hash == -4742752445160157748L)
        method = 0;
        else
        if(hash == 5261133481927706737L)
        method = 1;
        else
        if(hash == -6879686744876122901L)
        method = 2;
        else
        if(hash == 5324743567748268519L)
        method = 3;
        else
        if(hash == -6475194358649478372L)
        method = 4;
        else
        if(hash == -5550074632900257592L)
        method = 5;
        else
        if(hash == -1001372509415950533L)
        method = 6;
        else
        if(hash == -2968980192133615595L)
        method = 7;
        else
        if(hash == -6965497743135321723L)
        method = 8;
        else
        if(hash == 1624510989727245208L)
        method = 9;
        else
        if(hash == -1012913575507064581L)
        method = 10;
        else
        if(hash == -8525490683848157914L)
        method = 11;
        else
        if(hash == 7806618558290595941L)
        method = 12;
        else
        if(hash == -4240908138888835849L)
        method = 13;
        else
        if(hash == -1987965785483514437L)
        method = 14;
        else
        if(hash == 2752585927373028268L)
        method = 15;
        else
        if(hash == -208026919165489204L)
        method = 16;
        else
        if(hash == -808703099384793479L)
        method = 17;
        else
        if(hash == -8649479574034067995L)
        method = 18;
        else
        throw new UnmarshalException("invalid method hash");
    } else
    {
        // Guards the index path: opnum is accepted only when caller and skeleton agree on the
        // whole interface.
        if(hash != 6914812533249148500L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // No range check here; an opnum past the table falls through to the default case.
        method = opnum;
    }
    // Cast once up front; a remote of another type fails with ClassCastException before any case
    // runs.
    JRRemoteFileAccess access = (JRRemoteFileAccess)remote;
    switch(method)
    {
    // close takes no arguments, so the input stream is released straight away;
    // getResultStream(true) must still be called to send a normal-return header, even though
    // nothing follows it.
    case 0:
        call.releaseInputStream();
        access.close();
        try
        {
            call.getResultStream(true);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Pattern for the single-String cases: the finally releases the input stream whether or not
    // reading succeeded, the method runs only after that release, and a boolean result goes out
    // with writeBoolean.
    case 1:
        String deletePath;
        try
        {
            ObjectInput in = call.getInputStream();
            deletePath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        boolean deleted = access.delete(deletePath);
        try
        {
            // getResultStream(true) marks a normal return, and the result value can only be
            // written after it.
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(deleted);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Same shape as delete; the answer comes from File.exists on the server's own filesystem.
    case 2:
        String existsPath;
        try
        {
            ObjectInput in = call.getInputStream();
            existsPath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        boolean exists = access.exists(existsPath);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(exists);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // An IOException from getCanonicalPath is not caught here and leaves dispatch as it is, unlike
    // stream errors, which become MarshalException or UnmarshalException.
    case 3:
        String canonicalSource;
        try
        {
            ObjectInput in = call.getInputStream();
            canonicalSource = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        String canonicalPath = access.getCanonicalPath(canonicalSource);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(canonicalPath);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // No-argument call: input is released immediately, and the server's separator is returned as
    // an object so the client can build paths in the server's form.
    case 4:
        call.releaseInputStream();
        String fileSeparator = access.getFileSeparator();
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(fileSeparator);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // String results use writeObject, which can also carry null.
    case 5:
        String namePath;
        try
        {
            ObjectInput in = call.getInputStream();
            namePath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        String name = access.getName(namePath);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(name);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    case 6:
        String parentPath;
        try
        {
            ObjectInput in = call.getInputStream();
            parentPath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        // getParent returns null for a path with no parent, for example a bare file name, and
        // writeObject sends that null back as it is.
        String parent = access.getParent(parentPath);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(parent);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Boolean answer from File.isDirectory, which is false for a missing path as well.
    case 7:
        String directoryPath;
        try
        {
            ObjectInput in = call.getInputStream();
            directoryPath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        boolean directory = access.isDirectory(directoryPath);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(directory);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // long results are written with writeLong; a missing file reports 0.
    case 8:
        String lastModifiedPath;
        try
        {
            ObjectInput in = call.getInputStream();
            lastModifiedPath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        long lastModified = access.lastModified(lastModifiedPath);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeLong(lastModified);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Length travels as a full long here, while openForRead in case 13 narrows the same value to
    // int.
    case 9:
        String lengthPath;
        try
        {
            ObjectInput in = call.getInputStream();
            lengthPath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        long length = access.length(lengthPath);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeLong(length);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Two String arguments, read path first and then pattern, matching list(path, pattern); the
    // name array, or null, goes back as one object.
    case 10:
        String listPath;
        String listPattern;
        try
        {
            ObjectInput in = call.getInputStream();
            listPath = (String)in.readObject();
            listPattern = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        String names[] = access.list(listPath, listPattern);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(names);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Despite the name, mkdir creates missing parent directories as well.
    case 11:
        String mkdirPath;
        try
        {
            ObjectInput in = call.getInputStream();
            mkdirPath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        boolean madeDir = access.mkdir(mkdirPath);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(madeDir);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Delegates to SchdTools.mkdirs, whose declared IOException can leave dispatch uncaught.
    case 12:
        String mkdirsPath;
        try
        {
            ObjectInput in = call.getInputStream();
            mkdirsPath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        boolean madeDirs = access.mkdirs(mkdirsPath);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(madeDirs);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // openForRead is the only operation returning int, so its result is written with writeInt.
    case 13:
        String readPath;
        try
        {
            ObjectInput in = call.getInputStream();
            readPath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        int readLength = access.openForRead(readPath);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeInt(readLength);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // void operation: nothing is written after the result header, and a failure in openForWrite
    // happens before the header and leaves dispatch instead.
    case 14:
        String writePath;
        try
        {
            ObjectInput in = call.getInputStream();
            writePath = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        access.openForWrite(writePath);
        try
        {
            call.getResultStream(true);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Argument order is offset (long), length (int), then file name, the same order as the read
    // signature; the chunk goes back as a byte-array object.
    case 15:
        long chunkStart;
        int chunkLength;
        String chunkFile;
        try
        {
            ObjectInput in = call.getInputStream();
            chunkStart = in.readLong();
            chunkLength = in.readInt();
            chunkFile = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        // A failure inside access.read arrives here already logged on the server side and passes
        // straight out of dispatch.
        byte chunk[] = access.read(chunkStart, chunkLength, chunkFile);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(chunk);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Returns the server's home path from ReportEnv without reading any arguments.
    case 16:
        call.releaseInputStream();
        String homePath = access.remoteHomePath();
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeObject(homePath);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Read order is path then time, matching setLastModified(path, time); only the order of the
    // read calls matters, not the order of the local declarations above.
    case 17:
        long modifiedTime;
        String modifiedPath;
        try
        {
            ObjectInput in = call.getInputStream();
            modifiedPath = (String)in.readObject();
            modifiedTime = in.readLong();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        // The boolean sent back is File.setLastModified's own success flag.
        boolean modifiedSet = access.setLastModified(modifiedPath, modifiedTime);
        try
        {
            ObjectOutput out = call.getResultStream(true);
            out.writeBoolean(modifiedSet);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Largest payload: the byte array comes first, then offset, length and file name; the whole
    // array is deserialized even though only length bytes from offset are written.
    case 18:
        String targetFile;
        int dataOffset;
        int dataLength;
        byte data[];
        try
        {
            ObjectInput in = call.getInputStream();
            data = (byte[])in.readObject();
            dataOffset = in.readInt();
            dataLength = in.readInt();
            targetFile = (String)in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
            call.releaseInputStream();
        }
        // write appends, so a repeated call with the same chunk adds it to the file again.
        access.write(data, dataOffset, dataLength, targetFile);
        try
        {
            call.getResultStream(true);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling return", e);
        }
        break;

    // Reached only through the opnum path, since the hash path already rejects unknown methods.
    default:
        throw new UnmarshalException("invalid method number");
    }
}

/**
 * A copy is returned so callers cannot reorder or replace entries in the shared table that fixes
 * the opnum mapping.
 */
public Operation[] getOperations()
{
    return (Operation[])operations.clone();
}

}
