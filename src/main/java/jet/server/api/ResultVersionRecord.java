package jet.server.api;

import java.util.Date;
import java.util.Hashtable;

/**the result version record ,not include the result occur,
 * only one create result action is called to save the result file.
 */


public interface ResultVersionRecord extends VersionRecord, PropertiesCreator
{



    /**
     *Gets the version ID of this result version record.
     *@return This version record's version ID
     */
    public String getVersionID();


	/**
     * Gets the catalog file name for this result version.
     * @return Catalog file name for this version record
     */

    public String getCatalogFile() ;


    /**
     * Gets the name of the report file  for this version record.
     * @return report file name
     */
	 public String getReportFile() ;


    /**
     * Gets the file name of <em>rst</em> file for this result.
     * @return Name of the result <em>rst</em> file
     */
    public String getResultFile() ;
    
    /**
     * Gets the all file name of result
     *@return All result file name wrapper
     */
    public ResultFiles getAllResultFiles();
    
    /**
     * Gets a Hashtable of Hashtable of all reports of this result. The Hashtable of each report 
     * at least contain REPORT_KEY and REPORT_NAME_KEY. 
     * @return All result file name wrapper
     */
    public Hashtable getAllReportResultFiles();

    
    /**
     * Gets the <em>prm</em> file name for parameters of this version record.
     * @return Name of the parameter file
     */
    public String getParamFile();
	
	/**
     * Gets the date and time of creation of the result.
     * @return creation date and time of the result.
     */
    public Date getCreatedTime();

	/**
     * Gets the date and time of expiration of the result.
     * @return expiration date and time of the result.
     */

    public Date getExpirationTime();

	/**
     * Gets the method to update the result.
     * @return the expiration method of the result.
     */
    public int getExpirationMethod();

	 /**
     * Gets the user who submits this report
     * @return the submitter of the report
     */
	public String getSubmitter();
}
