package jet.server.api.admin.cfg;

/**
 * The settings of the ad hoc upload: which file types may be uploaded and how large.
 */
public interface ConfigurationAdhocUpload
{
	public String[] getUploadEnableFileTypes();

	public int getUploadUpperSize();

	public boolean isUploadEnable(String fileType);

	public void setUploadEnable(String fileType, boolean enable);

	/**
	 * One size cap for all file types; unlike setUploadEnable, it takes no type.
	 */
	public void setUploadUpperSize(int upperSize);
}
