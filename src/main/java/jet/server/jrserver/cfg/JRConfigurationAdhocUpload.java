/*
 * Keeps the adhoc upload settings, a size limit and one on/off flag per image file type, in a
 * Properties object backed by the bin file "adhoc-upload.properties". Built-in defaults are set
 * first and then overlaid with the file's contents. Each setter changes the in-memory value and
 * rewrites the whole file at once, while getters read only memory.
 */
package jet.server.jrserver.cfg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import jet.cs.CSUtil;
import jet.server.api.admin.cfg.ConfigurationAdhocUpload;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

public class JRConfigurationAdhocUpload implements ConfigurationAdhocUpload {

	private Properties properties = new Properties(); 
	
	public JRConfigurationAdhocUpload() {
		loadProperties();
	}
	
	private void loadProperties(){
		try {
			// Defaults go in before the file is read, so keys missing from the file keep these
			// values and keys present in the file replace them.
			properties.setProperty("upload.uppersize", "0");
			properties.setProperty("upload.img.jpg", "true");
			properties.setProperty("upload.img.gif", "true");
			properties.setProperty("upload.img.png", "true");
			// A failure while loading is only logged; whatever defaults were already set stay in
			// effect.
			Properties temp = SchdTools.loadBinProperties("adhoc-upload.properties");
			if(temp != null){
				properties.putAll(temp);
			}
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}
	}
	
	private void saveProperties(){
		try {
			SchdTools.saveBinProperties(properties, "adhoc-upload.properties");
		} catch (Exception e) {
			ServiceLogger.logError(e);
		}
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationAdhocUpload#getUploadEnableFileTypes()
	 */
	public String[] getUploadEnableFileTypes() {
		ArrayList list = new ArrayList();
		String key;
		// Any key with the "upload.img." prefix counts as a file type, including ones added later
		// through setUploadEnable, and the order of the result follows Properties iteration, which
		// is unspecified.
		for (Iterator iter = properties.keySet().iterator(); iter.hasNext();) {
			key = (String) iter.next();
			if(key.startsWith("upload.img.")){
				if(CSUtil.getBoolean(properties.getProperty(key), false)){
					// With the defaults this gives "jpg", "gif" and "png"; after
					// setUploadEnable("gif", false) only "jpg" and "png" remain.
					list.add(key.substring("upload.img.".length()));
				}
			}
		}
		return (String[]) list.toArray(new String[0]);
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationAdhocUpload#getUploadUpperSize()
	 */
	public int getUploadUpperSize() {
		return CSUtil.parseInt(properties.getProperty("upload.uppersize"), 0);
	}
	
	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationAdhocUpload#setUploadUpperSize(int)
	 */
	public void setUploadUpperSize(int upperSize) {
		properties.setProperty("upload.uppersize", String.valueOf(upperSize));
		// A save failure is only logged, so the new value stays in memory even when the file was
		// not written.
		saveProperties();
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationAdhocUpload#isUploadEnable(java.lang.String)
	 */
	public boolean isUploadEnable(String fileType) {
		return CSUtil.getBoolean(properties.getProperty("upload.img." + fileType), false);
	}

	/* (non-Javadoc)
	 * @see jet.server.api.admin.cfg.ConfigurationAdhocUpload#setUploadEnable(java.lang.String, boolean)
	 */
	public void setUploadEnable(String fileType, boolean enable) {
		// An unknown type such as "bmp" creates a new "upload.img.bmp" key, which
		// getUploadEnableFileTypes then reports once it is true.
		properties.setProperty("upload.img." + fileType, String.valueOf(enable));
		saveProperties();
	}

}
