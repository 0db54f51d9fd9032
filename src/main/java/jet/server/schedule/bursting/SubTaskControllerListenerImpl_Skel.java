/*
 * Server-side RMI skeleton for SubTaskControllerListenerImpl. dispatch checks the call's hash,
 * reads the four arguments of subTasksFinished, invokes that method on the target object, and then
 * opens a normal result stream, since the method returns nothing.
 */
package jet.server.schedule.bursting;

public final class SubTaskControllerListenerImpl_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * There is a single operation, so 0 is the only valid operation number.
     */
    private static final java.rmi.server.Operation [] operations = {new java.rmi.server.Operation("void subTasksFinished(boolean, java.lang.String, boolean, java.lang.String)")};
    
    private static final  long interfaceHash = 4747577495589891875L;
    
    public java.rmi.server.Operation[] getOperations() {
        return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote paramRemote, java.rmi.server.RemoteCall paramRemoteCall, int paramInt, long paramLong) throws java.lang.Exception {
        // A negative operation number means the caller identified the method by its method hash.
        // That hash must equal the one fixed value, and the call is then treated as operation 0.
        if (paramInt < 0) {
            if (paramLong != -2289427361580367958L)
                throw new java.rmi.UnmarshalException("invalid method hash");
            paramInt = 0;
        }
        else {
            // Otherwise the caller sent the interface hash, which must match this skeleton's.
            if (paramLong != 4747577495589891875L)
                throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }
        SubTaskControllerListenerImpl subTaskControllerListenerImpl = (SubTaskControllerListenerImpl) paramRemote;
        switch (paramInt) {
            case 0:
                {
                    // subTasksFinished(boolean, java.lang.String, boolean, java.lang.String)
                    boolean bl1 ;
                    java.lang.String st2 ;
                    boolean bl3 ;
                    java.lang.String st4 ;
                    // Arguments are read in declaration order (boolean, String, boolean, String)
                    // and must match the order in which the caller wrote them.
                    try {
                        java.io.ObjectInput localObjectInput = paramRemoteCall.getInputStream();
                        bl1 = localObjectInput.readBoolean();
                        st2 = (java.lang.String) localObjectInput.readObject();
                        bl3 = localObjectInput.readBoolean();
                        st4 = (java.lang.String) localObjectInput.readObject();
                    } catch (java.io.IOException localIOException) {
                        throw new java.rmi.UnmarshalException("error unmarshalling arguments",localIOException);
                    } catch (java.lang.ClassNotFoundException localClassNotFoundException) {
                        throw new java.rmi.UnmarshalException("error unmarshalling arguments",localClassNotFoundException);
                    }
                    finally {
                        // The input stream is released on every path, including failed reads,
                        // before the method runs.
                        paramRemoteCall.releaseInputStream();
                    }
                    subTaskControllerListenerImpl.subTasksFinished(bl1, st2, bl3, st4);
                    try {
                        // Passing true marks a normal return; nothing more is written because the
                        // method is void.
                        paramRemoteCall.getResultStream(true);
                    } catch (java.io.IOException localIOException) {
                        throw new java.rmi.MarshalException("error marshalling return",localIOException);
                    }
                    break;
                }
            default:
                throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
}
