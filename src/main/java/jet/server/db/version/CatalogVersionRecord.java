package jet.server.db.version;

import java.io.Serializable;

/**
 * A class implements CatalogVersionRecord in the File System
 */
public class CatalogVersionRecord extends AbstractVersionRecord
		implements Serializable
{
	
	/** The name of the file which saved the catalog */
	private String catFile;
	
	/**
	 * Constructor
	 */
	public CatalogVersionRecord()
	{
	}
	
	/**
	 * Constructor
	 */
	public CatalogVersionRecord(int versionId, String versionName, int recId,
							String creator , long crtTime, String modifier,
							long modTime, String r)
	{
		// Copies every argument straight into the fields, with no checks on null names or negative
		// ids; r becomes the catalog file name.
		this.verId = versionId;
		this.verName = versionName;
		this.recId = recId;
		this.creator = creator;
		this.crtTime = crtTime;
		this.modifier = modifier;
		this.modTime = modTime;
		this.catFile = r;
	}
	
	/**
	 * @return the name of the file which saved the catalog.
	 */
	public String getCatalogFile()
	{
		return catFile;
	}

	/**
	 * Sets the catFile.
	 * @param r The catFile to set
	 */
	public void setCatalogFile(String r)
	{
		this.catFile = r;
	}
	
	public String toString()
	{
		String tmp;
		// Adds the catalog file to the shared field list so a logged record names the file it
		// points to.
		tmp = super.toString() + " catFIle=" + catFile;
		
		return tmp;
	}

}
