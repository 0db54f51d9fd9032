/*
 * Declares the RMI operations of a sub-bursting task controller: creating, starting and stopping
 * sub-tasks, receiving shared data blocks in byte chunks, and adding listeners; every method may
 * throw RemoteException.
 */
package jet.server.schedule.bursting;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SubBurstingTaskController extends Remote
{
	void createSubTasks() throws RemoteException;

    void startSubTasks() throws RemoteException;
        
    void prepareToReceiveSharedData( int numOfBlocks ) throws RemoteException;

    void writeShardDataBlock( byte[] bytes, int blockIndex, int totalLength ) throws RemoteException;
    
    void finishWriteSharedDataBlock( int blockIndex, String datasetName ) throws RemoteException;
    
	void addListener( SubTaskControllerListener listener ) throws RemoteException;
	
	void stop() throws RemoteException;

}
