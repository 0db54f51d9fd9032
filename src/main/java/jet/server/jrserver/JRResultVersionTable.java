/*
 * Lists, fetches, deletes and commits report result versions through one of two backends, chosen
 * by the constructor used: a VersionController or a VersionTable. With the controller, listed
 * records are wrapped as JRResultVersionRecord objects and ordered by MiniSort, with this class as
 * the comparator. With the table, its records are returned as they come. In every data method, a
 * ConnectException or ConnectIOException is logged and handed to ServerEnv.dealAdminServerCrash,
 * and the method returns null or simply returns. Other failures are logged and rethrown as
 * RptServerException. The public data methods are synchronized, so calls on one instance run one
 * at a time.
 */
package jet.server.jrserver;

import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.util.Vector;

import jet.server.ServerEnv;
import jet.server.api.ResultVersionRecord;
import jet.server.api.ResultVersionTable;
import jet.server.api.RptServer;
import jet.server.api.RptServerException;
import jet.server.db.VersionController;
import jet.server.db.VersionRecord;
import jet.server.db.VersionTable;
import jet.server.log.ServiceLogger;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class JRResultVersionTable implements ResultVersionTable, SortCompareInterface
{
    /**
     * Set only by the controller constructor. When it is non-null, every data method uses it and
     * ignores versionTable.
     */
    private VersionController controller=null;

    private RptServer server = null;


    /**
     * Set only by the table constructor. It is used only when controller is null.
     */
    private VersionTable versionTable=null;

    public JRResultVersionTable(VersionTable vt,RptServer server)
    {
        this.versionTable=vt;
        this.server = server;
    }

    public JRResultVersionTable(VersionController controller,RptServer server)
    {
        this.controller=controller;
        this.server = server;
    }

    /**
     * get all ResultVersionRecords in the specified catalog
     * @param userName the user who submits this request
     * @param catalog catalog name
     * @return a Vector of ResultVersionRecords
     */
    public synchronized Vector getResultVersionRecords(String userName, String catalog)
            throws RptServerException
    {
    	// A null report name is turned into an empty string by the three-argument overload.
    	return getResultVersionRecords(userName, catalog, null);
    }

    /**
     * get all ResultVersionRecords of the specified report in the specified catalog
     * @param userName the user who submits this request
     * @param reportName report name
     * @param catalog catalog name
     * @return a Vector of ResultVersionRecords
     */
    public synchronized Vector getResultVersionRecords(String userName, String catalog, String reportName)
            throws RptServerException
    {
    	// Only the report name is defaulted here. A null userName passes through unchanged, unlike
    	// the four-argument overload, which defaults the user instead.
    	String rptName = reportName;
    	if(rptName == null)
    	{
    		rptName = "";
    	}
        return getResultVersionRecordsByCatRpt(catalog,rptName,userName);
    }

    public synchronized Vector getResultVersionRecordsByCatalogReport(String userName, String catalog, String reportName)
            throws RptServerException
    {
        // This passes through the four-argument overload, so a null user becomes "" but a null
        // report name is kept.
        return getResultVersionRecords(userName, catalog, reportName, null);
    }

    /**
     * get all ResultVersionRecords of the specified report in the specified catalog
     * @param userName the user who submits this request
     * @param reportName report name
     * @param catalog catalog name
     * @return a Vector of ResultVersionRecords
     */
    public synchronized Vector getResultVersionRecords(String userName, String catalog, String reportName,
            String keepApiCompatibility)
            throws RptServerException
    {
        // keepApiCompatibility is never read. Only the user name is defaulted, so a null report
        // name goes on as null.
        String user = userName;
        if(user == null)
        	user = "";

        return getResultVersionRecordsByCatRpt(catalog,reportName,user);
    }

    public synchronized Vector getResultVersionRecordsByCatRpt(String catalog, String reportName,
            String userName)
            throws RptServerException
    {
        Vector tmpVct = null;

        if (controller != null) {
        	try
        	{
        		// adjustVersions takes the user, report and catalog in that order, which differs
        		// from this method's own parameter order.
        		tmpVct = controller.adjustVersions(userName,reportName,catalog);

        		// A null result gives size 0, so an empty Vector is sorted and returned rather
        		// than null.
        		int recordsSize = (tmpVct == null)? 0 : tmpVct.size();
        		Vector records = new Vector(recordsSize);

        		for (int i = 0; i < recordsSize; i++) {
        			// Each element must be a VersionRecord, or the cast throws. That exception is
        			// caught below and rethrown as RptServerException.
        			ResultVersionRecord vr = new JRResultVersionRecord(((VersionRecord) tmpVct.elementAt(i)).getValues());
        			records.addElement(vr);
        		}
        		// MiniSort calls isExchangeSortOrder on this object to order the records by
        		// created time.
        		return MiniSort.sort(records,this);
        	}
        	catch(java.rmi.ConnectException rce)
        	{
        		ServiceLogger.logError(rce);
                ServerEnv.dealAdminServerCrash();
        		return null;
        	}
        	catch(java.rmi.ConnectIOException rcioe)
        	{
        		ServiceLogger.logError(rcioe);
                ServerEnv.dealAdminServerCrash();
        		return null;
        	}
            catch(Exception e)
            {
                ServiceLogger.logError(e);
                throw new RptServerException(e);
            }
        } else {
            try{
                // The null arguments and -1 are passed as they stand. This branch returns the
                // table's records unwrapped and unsorted.
                return this.versionTable.getRecords(catalog,reportName,null,userName,null,-1);
            }
        	catch(java.rmi.ConnectException rce)
        	{
        		ServiceLogger.logError(rce);
                ServerEnv.dealAdminServerCrash();
        		return null;
        	}
        	catch(java.rmi.ConnectIOException rcioe)
        	{
        		ServiceLogger.logError(rcioe);
                ServerEnv.dealAdminServerCrash();
        		return null;
        	}
            catch (RemoteException remoteEx){
                ServiceLogger.logError(remoteEx);
                throw new RptServerException(remoteEx);
            }

        }
    }

    /**
     * get the ResultVersionRecord with the specified versionId
     * @param versionId the Id of the specified ResultVersionRecord
     * @return a ResultVersionRecord
     */
    public synchronized ResultVersionRecord getVersion(String versionId)
            throws RptServerException
    {
        if (controller != null) {
        	try
        	{
        		// The id is trimmed and parsed as base 10, so " 42 " gives 42. A null or
        		// non-numeric id throws, and the catch-all below rethrows it as
        		// RptServerException.
        		VersionRecord r = controller.getVersion(Integer.parseInt(versionId.trim(),10));
        		// A missing record yields null, not an exception.
        		return (r != null)? new JRResultVersionRecord(r.getValues()) : null;
        	}
        	catch(java.rmi.ConnectException rce)
        	{
        		ServiceLogger.logError(rce);
                ServerEnv.dealAdminServerCrash();
        		return null;
        	}
        	catch(java.rmi.ConnectIOException rcioe)
        	{
        		ServiceLogger.logError(rcioe);
                ServerEnv.dealAdminServerCrash();
        		return null;
        	}
            catch(Exception e)
            {
                ServiceLogger.logError(e);
                throw new RptServerException(e);
            }
        } else {
        	try
        	{
        		return this.versionTable.getRecord(Integer.parseInt(versionId.trim(),10));
        	}
        	catch(java.rmi.ConnectException rce)
        	{
        		ServiceLogger.logError(rce);
                ServerEnv.dealAdminServerCrash();
        		return null;
        	}
        	catch(java.rmi.ConnectIOException rcioe)
        	{
        		ServiceLogger.logError(rcioe);
                ServerEnv.dealAdminServerCrash();
        		return null;
        	}
            catch(Exception e)
            {
                ServiceLogger.logError(e);
                throw new RptServerException(e);
            }
        }
    }

    /**
     * remove the specified ResultVersion
     * @param versionId the Id of the specified ResultVersionRecord
     * @throws RptServerException if any error occurred
     */
    public synchronized void removeVersion(String versionId)
            throws RptServerException
    {
        if (controller != null) {
        	// With the controller, a null id is skipped silently. A non-numeric id's
        	// NumberFormatException is not among the caught types and propagates unwrapped.
        	if(versionId != null){
        		try
        		{
        			controller.removeVersion(Integer.parseInt(versionId.trim(),10));
        		}
        		catch(java.rmi.ConnectException rce)
        		{
        			ServiceLogger.logError(rce);
					ServerEnv.dealAdminServerCrash();
        		}
        		catch(java.rmi.ConnectIOException rcioe)
        		{
        			ServiceLogger.logError(rcioe);
					ServerEnv.dealAdminServerCrash();
        		}
        		catch (RemoteException e)
        		{
        			ServiceLogger.logError(e);
        			throw new RptServerException(e);
        		}
			}
        } else {
        	try
        	{
        		// Here a null id fails in trim(), and the catch-all wraps that failure in
        		// RptServerException.
        		versionTable.delRecord(Integer.parseInt(versionId.trim(),10));
        	}
        	catch(java.rmi.ConnectException rce)
        	{
        		ServiceLogger.logError(rce);
				ServerEnv.dealAdminServerCrash();
        	}
        	catch(java.rmi.ConnectIOException rcioe)
        	{
        		ServiceLogger.logError(rcioe);
				ServerEnv.dealAdminServerCrash();
        	}
            catch(Exception e)
            {
                ServiceLogger.logError(e);
                throw new RptServerException(e);
            }
        }
    }

    /**
     * Each backend has its own commit. A lost connection is logged and handed to the crash
     * handler, and no exception reaches the caller.
     */
    public synchronized void commit()
            throws RptServerException
    {
        if (controller != null)
        {
        	try
        	{
        		controller.commit();
        	}
        	catch(java.rmi.ConnectException rce)
        	{
        		ServiceLogger.logError(rce);
                ServerEnv.dealAdminServerCrash();
        	}
        	catch(java.rmi.ConnectIOException rcioe)
        	{
        		ServiceLogger.logError(rcioe);
                ServerEnv.dealAdminServerCrash();
        	}
			catch (RemoteException e)
			{
				ServiceLogger.logError(e);
				throw new RptServerException(e);
			}
		}
		else
		{
        	try
        	{
        		this.versionTable.commit();
        	}
        	catch(java.rmi.ConnectException rce)
        	{
        		ServiceLogger.logError(rce);
                ServerEnv.dealAdminServerCrash();
        	}
        	catch(java.rmi.ConnectIOException rcioe)
        	{
        		ServiceLogger.logError(rcioe);
                ServerEnv.dealAdminServerCrash();
        	}
            catch(Exception e)
            {
                ServiceLogger.logError(e);
                throw new RptServerException(e);
            }
        }
    }

    /**
     *  this method is invoked by the MiniSort method. Because ResultVersionRecords are sorted by Date.
     */
    public boolean isExchangeSortOrder(Object obj1,Object obj2)
    {
    	// Returns true only when obj1 is a ResultVersionRecord whose created time is strictly
    	// after obj2's. Equal times, a null argument or another type give false.
    	try
    	{
    		if(obj1==null || obj2==null)
    		{
    			return false;
    		}
    		if(obj1 instanceof ResultVersionRecord)
    		{
    			ResultVersionRecord r1 = (ResultVersionRecord)obj1;
    			ResultVersionRecord r2 = (ResultVersionRecord)obj2;
    			// A null created time, or obj2 not being a ResultVersionRecord, throws here. That
    			// exception is logged below, and the pair is reported as not to be exchanged.
    			if(r1.getCreatedTime().after(r2.getCreatedTime()))
    			{
    				return true;
    			}
    		}
    	}catch(Exception e)
    	{
    		ServiceLogger.logError(e,3);
    	}
    	return false;
    }

    /**
     * Both of these comparator methods return a constant false whatever the arguments.
     */
    public boolean isLargerOrEqual(Object obj1,Object obj2)
    {
    	return false;
    }


    public boolean isLessOrEqual(Object obj1,Object obj2)
    {
    	return false;
    }
}
