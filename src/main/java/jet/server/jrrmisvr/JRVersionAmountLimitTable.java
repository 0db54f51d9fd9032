package jet.server.jrrmisvr;

import java.rmi.RemoteException;

import jet.server.api.RptServerException;
import jet.server.api.VersionAmountLimitTable;
import jet.server.api.rmi.RemoteVersionAmountLimitTable;

/**
 * The Version Amount Limit Table.
 */
public class JRVersionAmountLimitTable implements VersionAmountLimitTable {

    /**
     * Methods are synchronized, so calls through this proxy reach the server one at a time.
     */
    private RemoteVersionAmountLimitTable remote = null;

    /**
     * Constructor.
     * @param table the VersionAmountLimitTable
     */
    public JRVersionAmountLimitTable(RemoteVersionAmountLimitTable table){
        remote = table;
    }

    /**
     * Get the version amount for specified item.
     *
     * @param userId user id
     * @param category category name
     * @param fileName file name
     *
     * @return The version amount.
     *
     */
    public synchronized int getVersionAmount(String userId, String category, String fileName) throws RptServerException {
        try{
            return remote.getVersionAmount(userId, category, fileName);
        }catch (RemoteException e){
            ServiceLogger.logError(e);
            // The failure is wrapped in RptServerException with the cause kept, so callers must
            // handle it instead of getting a default value.
            throw new RptServerException(e);
        }
    }

    /**
     * Set Amount information for specified item, including version amount.
     *
     * @param userId user id
     * @param category category name
     * @param fileName file name
     * @param item Version amount.
     */
    public synchronized void setVersionAmount(String userId, String category, String fileName, int item) throws RptServerException {
        try{
            remote.setVersionAmount(userId, category, fileName, item);
        }catch (RemoteException e){
            ServiceLogger.logError(e);
            // No value is set on failure; the caller gets RptServerException with the
            // RemoteException as cause.
            throw new RptServerException(e);
        }
    }

    /**
    * Disable Version Amount Limit Table.
    * 
    * @param userId user id
    * @param category category name
    * @param fileName file name
    */
    public synchronized void disableVersionAmount(String userId, String category, String fileName) throws RptServerException {
        try{
            remote.disableVersionAmount(userId, category, fileName);
        }catch (RemoteException e){
            ServiceLogger.logError(e);
            // The failure is wrapped in RptServerException, so callers know the entry was not
            // disabled.
            throw new RptServerException(e);
        }
    }

    /**
    * Commit changes.
    */
    public synchronized void commit() throws RptServerException {
        try{
            remote.commit();
        }catch (RemoteException e){
            ServiceLogger.logError(e);
            // A failed commit is always thrown, never swallowed, so callers can retry or abandon
            // the changes.
            throw new RptServerException(e);
        }    
    }
}
