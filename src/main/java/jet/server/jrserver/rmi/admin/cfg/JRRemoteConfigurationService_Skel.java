/*
 * Receives remote calls for a configuration service object on the server side of Java RMI and
 * turns each one into a local method call. dispatch first settles which of 37 operations is
 * wanted: from a per-method hash when the operation number is negative, or from the operation
 * number itself once the interface hash matches. It then casts the target to
 * JRRemoteConfigurationService and runs one switch branch. Each branch reads any argument from the
 * call's input stream, releases that stream, invokes the service, and writes the result or an
 * empty normal return to the result stream. The static operations array lists signatures in the
 * same order as the operation numbers, and getOperations hands out a copy of it.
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
import java.util.Vector;

/**
 * Holds no instance fields, so nothing carries over between calls. Its only data are the static
 * operation table and interface hash, and every piece of per-call state lives in locals inside
 * dispatch.
 */
public final class JRRemoteConfigurationService_Skel
    implements Skeleton
{

    /**
     * Sends its result back only through the call's result stream, never through a return value. A
     * failure while reading arguments becomes UnmarshalException, and a failure while writing the
     * reply becomes MarshalException. Exceptions thrown by the service method itself are not
     * caught here and leave dispatch unchanged, which the throws Exception clause allows.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the caller identifies the method by its hash
        if(opnum < 0)
        {
            // Each recognised hash becomes one of the operation numbers 0 to 36, the same indexes
            // the switch below and the operations array use. A hash matching none of them ends the
            // call with UnmarshalException before the service is touched. For example, a call
            // whose hash equals the first constant becomes opnum 0 and takes the getActiveRealm
            // branch.
            if(hash == 4115040147911539262L)
                opnum = 0;
            else
            if(hash == 6122190192401447422L)
                opnum = 1;
            else
            if(hash == -5226208151962340942L)
                opnum = 2;
            else
            if(hash == 3238198590726985374L)
                opnum = 3;
            else
            if(hash == -8858142821358724604L)
                opnum = 4;
            else
            if(hash == -4630073575927095404L)
                opnum = 5;
            else
            if(hash == 118467131789515437L)
                opnum = 6;
            else
            if(hash == -3104689063901708417L)
                opnum = 7;
            else
            if(hash == 3566655794094184703L)
                opnum = 8;
            else
            if(hash == 5238153908751720812L)
                opnum = 9;
            else
            if(hash == -2850348106576707400L)
                opnum = 10;
            else
            if(hash == 8711144831593059720L)
                opnum = 11;
            else
            if(hash == -4481964928427975564L)
                opnum = 12;
            else
            if(hash == -748101413707913299L)
                opnum = 13;
            else
            if(hash == 1325581647353188638L)
                opnum = 14;
            else
            if(hash == -2711809626926215689L)
                opnum = 15;
            else
            if(hash == -6237903958244218081L)
                opnum = 16;
            else
            if(hash == 6735477899061533714L)
                opnum = 17;
            else
            if(hash == -6144595321995418140L)
                opnum = 18;
            else
            if(hash == 7887014759480703456L)
                opnum = 19;
            else
            if(hash == -1443063393463400365L)
                opnum = 20;
            else
            if(hash == 1542205985072679817L)
                opnum = 21;
            else
            if(hash == -820606623538007522L)
                opnum = 22;
            else
            if(hash == 8337034970070620418L)
                opnum = 23;
            else
            if(hash == -549863856871912858L)
                opnum = 24;
            else
            if(hash == 6129866317001959822L)
                opnum = 25;
            else
            if(hash == 6703661826139304613L)
                opnum = 26;
            else
            if(hash == -766228662021800543L)
                opnum = 27;
            else
            if(hash == 8030448510657601580L)
                opnum = 28;
            else
            if(hash == 6759158494950639996L)
                opnum = 29;
            else
            if(hash == 8771474658431829859L)
                opnum = 30;
            else
            if(hash == -3990066111043506778L)
                opnum = 31;
            else
            if(hash == 8881240474671951178L)
                opnum = 32;
            else
            if(hash == -1620540231538526222L)
                opnum = 33;
            else
            if(hash == -6910220041293598469L)
                opnum = 34;
            else
            if(hash == -8914297983786476983L)
                opnum = 35;
            else
            if(hash == -1072578507935701159L)
                opnum = 36;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != -2449546783230372635L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Reached either after a successful hash lookup or, for a non-negative opnum, after the
        // interface hash test passed; a mismatch there throws SkeletonMismatchException instead.
        // The cast throws ClassCastException if remote does not implement
        // JRRemoteConfigurationService.
        jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationService service = (jet.server.jrserver.rmi.admin.cfg.JRRemoteConfigurationService)remote;
        // Branches 0 to 19 take no argument, and branches 20 to 36 read exactly one value before
        // calling the service. The opnum value alone decides which method runs, so these case
        // numbers must stay aligned with the hash table above and the operations array.
        switch(opnum)
        {
        // A getter has nothing to read, so it releases the input stream at once, before the
        // service call, letting the transport finish with the request side first.
        case 0:
            call.releaseInputStream();
            String activeRealm = service.getActiveRealm();
            try
            {
                // Passing true to getResultStream marks the reply as a normal return rather than
                // an exception. The stream must be obtained before anything is written to it, and
                // an IOException from either step is wrapped as MarshalException.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(activeRealm);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1:
            call.releaseInputStream();
            // The int result is written with writeInt rather than writeObject, so the calling side
            // must read it with readInt for the bytes to line up.
            int adminPort = service.getAdminPort();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeInt(adminPort);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2:
            call.releaseInputStream();
            // Follows the same pattern as getAdminPort: a primitive int reply with no argument
            // read.
            int connectionTimeout = service.getConnectionTimeout();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeInt(connectionTimeout);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3:
            call.releaseInputStream();
            // writeObject serialises the whole Vector together with its elements, so every element
            // must be serializable or the reply fails with MarshalException.
            Vector hostAddresses = service.getHostAddresses();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(hostAddresses);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 4:
            call.releaseInputStream();
            // String results go through writeObject, the same path as the Vector replies, unlike
            // the int results written with writeInt.
            String hostName = service.getHostName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(hostName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 5:
            call.releaseInputStream();
            // One of two related limits; the matching setter in case 25 reports a boolean back to
            // the caller.
            int maxNumberOfConnection = service.getMaxNumberOfConnection();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeInt(maxNumberOfConnection);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 6:
            call.releaseInputStream();
            // Counterpart of setMaxNumberOfHandler in case 26, read here without any argument.
            int maxNumberOfHandler = service.getMaxNumberOfHandler();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeInt(maxNumberOfHandler);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 7:
            call.releaseInputStream();
            // Returns the port that setPort in case 27 changes.
            int port = service.getPort();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeInt(port);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 8:
            call.releaseInputStream();
            // Sent as a serialised Vector, like getHostAddresses, so the same serializability rule
            // applies to its elements.
            Vector realms = service.getRealms();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(realms);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 9:
            call.releaseInputStream();
            // Companion of getAdminPort in case 1; both are ints sent with writeInt.
            int sslAdminPort = service.getSSLAdminPort();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeInt(sslAdminPort);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 10:
            call.releaseInputStream();
            // Each of cases 10 to 13 and 15 returns a String through writeObject; the matching
            // setters are cases 29 to 32 and 34.
            String sslAlgorithm = service.getSSLAlgorithm();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(sslAlgorithm);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 11:
            call.releaseInputStream();
            String sslKeystoreFile = service.getSSLKeystoreFile();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(sslKeystoreFile);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 12:
            call.releaseInputStream();
            String sslKeystorePassword = service.getSSLKeystorePassword();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(sslKeystorePassword);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 13:
            call.releaseInputStream();
            String sslKeystoreType = service.getSSLKeystoreType();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(sslKeystoreType);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 14:
            call.releaseInputStream();
            // Int result, read back by setSSLPort in case 33, which unlike setPort returns
            // nothing.
            int sslPort = service.getSSLPort();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeInt(sslPort);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 15:
            call.releaseInputStream();
            String sslProtocol = service.getSSLProtocol();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(sslProtocol);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 16:
            call.releaseInputStream();
            // A boolean result goes out with writeBoolean, the one-value counterpart of writeInt
            // used for the int getters.
            boolean serviceOnAll = service.getServiceOnAll();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(serviceOnAll);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 17:
            call.releaseInputStream();
            // Paired with case 36, the only String setter here that returns a value.
            String servletPropertyFileName = service.getServletPropertyFileName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(servletPropertyFileName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 18:
            call.releaseInputStream();
            // Named with is rather than get, yet it is dispatched exactly like the other boolean
            // getter in case 16.
            boolean enableSSL = service.isEnableSSL();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(enableSSL);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 19:
            call.releaseInputStream();
            // loadProperties returns void, yet the branch still obtains the result stream, so a
            // normal-return header is written even though no value follows it.
            service.loadProperties();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 20:
            // Declared outside the try so the value read inside it is still in scope for the
            // service call after the finally block.
            String newActiveRealm;
            try
            {
                // Setters read their argument before releasing the input stream. The finally block
                // below releases the stream whether the read succeeds or throws, so the stream is
                // freed before any UnmarshalException leaves dispatch.
                ObjectInput in = call.getInputStream();
                // The cast is outside the catch clauses' reach: if the caller sent an object of
                // some other type, a ClassCastException propagates out of dispatch rather than an
                // UnmarshalException.
                newActiveRealm = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                // ClassNotFoundException arises when the serialised argument names a class this
                // side cannot load. It is reported with the same UnmarshalException message as a
                // broken stream.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Runs only after the argument is fully read and the stream released, so an argument
            // that failed to unmarshal never reaches setActiveRealm.
            service.setActiveRealm(newActiveRealm);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 21:
            int newAdminPort;
            try
            {
                ObjectInput in = call.getInputStream();
                // readInt consumes exactly four bytes, so the caller must have written the port
                // with writeInt for the argument to decode correctly.
                newAdminPort = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // setAdminPort returns void, so only the normal-return header follows, with no
            // payload.
            service.setAdminPort(newAdminPort);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 22:
            int newConnectionTimeout;
            try
            {
                ObjectInput in = call.getInputStream();
                newConnectionTimeout = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Unlike setAdminPort, this setter returns a boolean, which is passed back unchanged
            // with writeBoolean. The signature in the operations table declares boolean to match,
            // and the caller must expect that reply shape.
            boolean connectionTimeoutChanged = service.setConnectionTimeout(newConnectionTimeout);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(connectionTimeoutChanged);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 23:
            boolean newEnableSSL;
            try
            {
                ObjectInput in = call.getInputStream();
                // readBoolean takes one value from the stream and must pair with a writeBoolean on
                // the calling side.
                newEnableSSL = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            service.setEnableSSL(newEnableSSL);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 24:
            String newHostName;
            try
            {
                ObjectInput in = call.getInputStream();
                // Same String-argument path as case 20, including the ClassCastException case for
                // a non-String argument.
                newHostName = (String)in.readObject();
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
            // setHostName returns void, so the reply carries only the normal-return header.
            service.setHostName(newHostName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 25:
            int newMaxNumberOfConnection;
            try
            {
                ObjectInput in = call.getInputStream();
                newMaxNumberOfConnection = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The service's boolean is passed straight through to the caller; no check on
            // newMaxNumberOfConnection happens in this branch.
            boolean maxNumberOfConnectionChanged = service.setMaxNumberOfConnection(newMaxNumberOfConnection);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(maxNumberOfConnectionChanged);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 26:
            int newMaxNumberOfHandler;
            try
            {
                ObjectInput in = call.getInputStream();
                newMaxNumberOfHandler = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Same shape as case 25: one int argument in, one boolean reply out.
            boolean maxNumberOfHandlerChanged = service.setMaxNumberOfHandler(newMaxNumberOfHandler);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(maxNumberOfHandlerChanged);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 27:
            int newPort;
            try
            {
                ObjectInput in = call.getInputStream();
                newPort = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Of the three port setters here, only setPort returns a value; setAdminPort in case
            // 21 and setSSLAdminPort and setSSLPort in cases 28 and 33 are void.
            boolean portChanged = service.setPort(newPort);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(portChanged);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 28:
            int newSSLAdminPort;
            try
            {
                ObjectInput in = call.getInputStream();
                newSSLAdminPort = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Void setter, so the reply carries no payload and the caller gets no signal about
            // whether the value was taken.
            service.setSSLAdminPort(newSSLAdminPort);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 29:
            String newSSLAlgorithm;
            try
            {
                ObjectInput in = call.getInputStream();
                newSSLAlgorithm = (String)in.readObject();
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
            // The String is handed to the service as read; this branch does no further check on
            // it.
            service.setSSLAlgorithm(newSSLAlgorithm);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 30:
            String newSSLKeystoreFile;
            try
            {
                ObjectInput in = call.getInputStream();
                newSSLKeystoreFile = (String)in.readObject();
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
            // Void setter taking a String argument; the reply is only the normal-return header.
            service.setSSLKeystoreFile(newSSLKeystoreFile);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 31:
            String newSSLKeystorePassword;
            try
            {
                ObjectInput in = call.getInputStream();
                newSSLKeystorePassword = (String)in.readObject();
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
            service.setSSLKeystorePassword(newSSLKeystorePassword);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 32:
            String newSSLKeystoreType;
            try
            {
                ObjectInput in = call.getInputStream();
                // Follows the same read, release, call and empty-reply order as the other void
                // String setters in cases 29 to 31 and 34.
                newSSLKeystoreType = (String)in.readObject();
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
            service.setSSLKeystoreType(newSSLKeystoreType);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 33:
            int newSSLPort;
            try
            {
                ObjectInput in = call.getInputStream();
                newSSLPort = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Void, unlike setPort in case 27, so no boolean is written back.
            service.setSSLPort(newSSLPort);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 34:
            String newSSLProtocol;
            try
            {
                ObjectInput in = call.getInputStream();
                newSSLProtocol = (String)in.readObject();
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
            service.setSSLProtocol(newSSLProtocol);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 35:
            boolean newServiceOnAll;
            try
            {
                ObjectInput in = call.getInputStream();
                // Boolean argument read with readBoolean, matching case 23.
                newServiceOnAll = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Void setter; the value written here is what getServiceOnAll in case 16 reads.
            service.setServiceOnAll(newServiceOnAll);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 36:
            String newServletPropertyFileName;
            try
            {
                ObjectInput in = call.getInputStream();
                newServletPropertyFileName = (String)in.readObject();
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
            // The last operation, number 36. Adding a remote method would need a new hash test
            // above, a new case here and a new entry in operations, all with the same index.
            boolean servletPropertyFileNameChanged = service.setServletPropertyFileName(newServletPropertyFileName);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(servletPropertyFileNameChanged);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Reached only for a non-negative opnum outside 0 to 36, because a negative opnum has
        // either been reassigned to 0 to 36 or already thrown in the hash lookup.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * The copy stops a caller that changes the returned array from reordering or replacing entries
     * in the shared static table; the clone is shallow, so the Operation objects themselves are
     * shared.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * Entry i describes operation number i in dispatch. For example, index 0 is getActiveRealm,
     * index 19 is loadProperties and index 36 is setServletPropertyFileName. The entries run in
     * ascending character order of method name, which is why getSSLAdminPort comes before
     * getServiceOnAll.
     */
    private static final Operation operations[] = {
        new Operation("java.lang.String getActiveRealm()"), new Operation("int getAdminPort()"), new Operation("int getConnectionTimeout()"), new Operation("java.util.Vector getHostAddresses()"), new Operation("java.lang.String getHostName()"), new Operation("int getMaxNumberOfConnection()"), new Operation("int getMaxNumberOfHandler()"), new Operation("int getPort()"), new Operation("java.util.Vector getRealms()"), new Operation("int getSSLAdminPort()"), 
        new Operation("java.lang.String getSSLAlgorithm()"), new Operation("java.lang.String getSSLKeystoreFile()"), new Operation("java.lang.String getSSLKeystorePassword()"), new Operation("java.lang.String getSSLKeystoreType()"), new Operation("int getSSLPort()"), new Operation("java.lang.String getSSLProtocol()"), new Operation("boolean getServiceOnAll()"), new Operation("java.lang.String getServletPropertyFileName()"), new Operation("boolean isEnableSSL()"), new Operation("void loadProperties()"), 
        new Operation("void setActiveRealm(java.lang.String)"), new Operation("void setAdminPort(int)"), new Operation("boolean setConnectionTimeout(int)"), new Operation("void setEnableSSL(boolean)"), new Operation("void setHostName(java.lang.String)"), new Operation("boolean setMaxNumberOfConnection(int)"), new Operation("boolean setMaxNumberOfHandler(int)"), new Operation("boolean setPort(int)"), new Operation("void setSSLAdminPort(int)"), new Operation("void setSSLAlgorithm(java.lang.String)"), 
        new Operation("void setSSLKeystoreFile(java.lang.String)"), new Operation("void setSSLKeystorePassword(java.lang.String)"), new Operation("void setSSLKeystoreType(java.lang.String)"), new Operation("void setSSLPort(int)"), new Operation("void setSSLProtocol(java.lang.String)"), new Operation("void setServiceOnAll(boolean)"), new Operation("boolean setServletPropertyFileName(java.lang.String)")
    };
    /**
     * Holds the same value that dispatch compares inline against callers that send an operation
     * number instead of a method hash.
     */
    private static final long interfaceHash = -2449546783230372635L;

}
