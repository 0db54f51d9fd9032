/*
 * Callback for sub-task threads: exposes shared data blocks and receives each sub-task's indexed
 * completion result.
 */
package jet.server.schedule.bursting;

import jet.dataengine.api.DataBlock;

public interface SubTaskThreadListener
{
	public DataBlock[] getSharedData() ;
	public void subTaskFinished( int index , String errorDataID , boolean hasError , String errorMsg ) ;
}
