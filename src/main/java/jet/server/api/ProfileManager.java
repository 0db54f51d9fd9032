package jet.server.api;

import java.util.Properties;

/**
 * The ProfileManager interface.
 * Exposes management functions for report profile
 * 
 */

public interface ProfileManager 
{

    /**
     * Add a profile for the given realm
     * 
     * @param profileName
     * @param profile
     * @param realm
     */
    public void addProfile(String profileName, Properties profile, String realm) throws RptServerException;
    
    /**
     * Remove a profile for the given realm
     * 
     * @param profileName
     * @param realm
     */
    public void removeProfile(String profileName, String realm) throws RptServerException;
    
    /**
     * update a profile for the given realm
     * 
     * @param profileName
     * @param profile
     * @param realm
     */
    public void updateProfile(String profileName, Properties profile, String realm) throws RptServerException;

	
	/**
	 * Get profile names
	 * @return List of profile names
	 */
	public String[] getAllProfileNames();


	/**
	 * Get profile by its name
	 * @param profileName
	 * @return profile
	 */
	public Properties getProfile(String profileName);
	
	/**
	 * Profile used when none is named; returned as Properties like getProfile.
	 */
	public Properties getDefaultProfile();
	
}
