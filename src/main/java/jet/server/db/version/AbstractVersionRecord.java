package jet.server.db.version;

/**
 * A class implement AbstractVersionRecord, it's the super class of all the
 * version record table classes
 */
public abstract class AbstractVersionRecord implements java.io.Serializable
{
	
	/** The version number */
	protected int verId;
	
	/** The version name. It's either the version number or end with a "TAG" */
	protected String verName;
	
	/** The resource Id. It's the file resource Id, not the version resource Id*/
	protected int recId;
	
	/** The creator of the version */
    protected String creator;
	
    /** The time this version created */
    protected long crtTime;
	
    /** The version modifier */
    protected String modifier;
	
    /** The time this version last modified */
    protected long modTime;
	
	/**
	 * Joins every shared field into one line for logs; null names print as "null", and times
	 * appear as raw long values, not formatted dates.
	 */
	public String toString()
	{
		String tmp;
		tmp = "versionNumber=" + verId + " versionName=" + verName 
			+ " recId=" + recId + " creator=" + creator 
			+ " crtTime=" + crtTime + " modifier=" + modifier 
			+ " modTime=" + modTime ;
		return tmp ;
	}

	/**
	 * Returns the verId.
	 * @return int
	 */
	public int getVersionID()
	{
		// The version number is counted per resource, so two records of different resources can
		// share it; only the pair of version number and resource id picks out one record.
		return verId;
	}

	/**
	 * Returns the verName.
	 * @return String
	 */
	public String getVersionName()
	{
		return verName;
	}

	/**
	 * Returns the recId.
	 * @return int
	 */
	public int getResourceID()
	{
		// This is the id of the versioned file, so every version of one file carries the same
		// value here.
		return recId;
	}

	/**
	 * Returns the creator.
	 * @return String
	 */
	public String getCreator()
	{
		return creator;
	}

	/**
	 * Returns the crtTime.
	 * @return long
	 */
	public long getCreatedTime()
	{
		return crtTime;
	}

	/**
	 * Returns the modifier.
	 * @return String
	 */
	public String getModifier()
	{
		return modifier;
	}

	/**
	 * Returns the modTime.
	 * @return long
	 */
	public long getModifiedTime()
	{
		return modTime;
	}

	/**
	 * Sets the verId.
	 * @param verId The verId to set
	 */
	public void setVersionID(int verId)
	{
		this.verId = verId;
	}

	/**
	 * Sets the verName.
	 * @param verName The verName to set
	 */
	public void setVersionName(String verName)
	{
		this.verName = verName;
	}

	/**
	 * Sets the recId.
	 * @param recId The recId to set
	 */
	public void setResourceID(int recId)
	{
		this.recId = recId;
	}

	/**
	 * Sets the creator.
	 * @param creator The creator to set
	 */
	public void setCreator(String creator)
	{
		this.creator = creator;
	}

	/**
	 * Sets the crtTime.
	 * @param crtTime The crtTime to set
	 */
	public void setCreatedTime(long crtTime)
	{
		this.crtTime = crtTime;
	}

	/**
	 * Sets the modifier.
	 * @param modifier The modifier to set
	 */
	public void setModifier(String modifier)
	{
		this.modifier = modifier;
	}

	/**
	 * Sets the modTime.
	 * @param modTime The modTime to set
	 */
	public void setModifiedTime(long modTime)
	{
		this.modTime = modTime;
	}

}
