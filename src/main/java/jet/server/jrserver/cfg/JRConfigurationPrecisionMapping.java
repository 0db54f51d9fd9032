package jet.server.jrserver.cfg;

import java.util.Properties;

import jet.cs.CSUtil;
import jet.server.api.admin.cfg.ConfigurationPrecisionMapping;
import jet.server.log.ServiceLogger;
import jet.server.schedule.SchdTools;

/**
 * This class provides access and manipulation for the decimal precision configuration
 * of report formats.
 */
 
public class JRConfigurationPrecisionMapping implements ConfigurationPrecisionMapping {
	/**
	 * defaults holds the fixed table; customized starts as a copy of it overlaid with the stored
	 * config, plus the ".customized" flags.
	 */
	private Properties defaults;
	private Properties customized;
	
	
	public JRConfigurationPrecisionMapping(){
		defaults = new Properties();
		loadConfig();
	}
	
	// format -> precision, 1 : single precision, 2 : double precision
	private Properties defaultPrecisions(){
		defaults.setProperty(String.valueOf(0), String.valueOf(1));
		defaults.setProperty(String.valueOf(1), String.valueOf(1));
		defaults.setProperty(String.valueOf(2), String.valueOf(2));
		defaults.setProperty(String.valueOf(3), String.valueOf(1));
		defaults.setProperty(String.valueOf(4), String.valueOf(2));
		defaults.setProperty(String.valueOf(5), String.valueOf(2));
		defaults.setProperty(String.valueOf(6), String.valueOf(2));
		defaults.setProperty(String.valueOf(7), String.valueOf(1));
		defaults.setProperty(String.valueOf(8), String.valueOf(1));
		// Format 9 is not listed, so hasFormat rejects it and setPrecision ignores it.
		defaults.setProperty(String.valueOf(10), String.valueOf(2));
		defaults.setProperty(String.valueOf(11), String.valueOf(2));
		return defaults;
	}
	
	private void loadConfig(){
		defaultPrecisions();
		try{
			// Cloning first means formats without a stored value still resolve to the default.
			customized = (Properties)defaults.clone();
			customized = SchdTools.loadPrecisionConfig(customized);
		}catch(Exception ex){
			// On a load failure the overlay is reset to a plain copy of the defaults and all
			// customization flags are lost.
			customized = (Properties)defaults.clone();
			ServiceLogger.logError(ex);
		}
	}
	
	private void saveConfig(){
		try{
			SchdTools.savePrecisionConfig(customized);
		}catch(Exception ex){
			ServiceLogger.logError(ex);
		}
	}
	
	private boolean isValidPrecision(int value){
		return (value == 2 || value == 1) ? true : false;
	}
	private boolean hasFormat(int format){
		return defaults.containsKey(String.valueOf(format))?true:false;
	}
	
	
	/**
	 * This method returns the prescision which a certain report format shall use
	 */
	public int getPrecision(int format){
		// A custom value is used only when both the global switch (-1) and this format's flag are
		// on and the stored value is 1 or 2.
		if (isCustomized(-1) && isCustomized(format)){
			int precision = CSUtil.parseInt(customized.getProperty(String.valueOf(format)), 0);
			if (isValidPrecision(precision))
				return precision;
		}
		// An unknown format parses to 0.
		return CSUtil.parseInt(defaults.getProperty(String.valueOf(format)),0);
	}
	/**
	 * This method returns the customized precision which a certain report format shall use
	 */
	public int getCustomizedPrecision(int format){
		// Ignores the customization switches; used to show the stored value even while it is
		// inactive.
		int precision = CSUtil.parseInt(customized.getProperty(String.valueOf(format)), 0);
		if (isValidPrecision(precision))
			return precision;
		return CSUtil.parseInt(defaults.getProperty(String.valueOf(format)),0);
	}
	/**
	 * This method sets the prescision which a certain report format shall use
	 */
	public void setPrecision(int format, int precision){
		// Unknown formats and precisions other than 1 or 2 are ignored silently, without saving.
		if(!hasFormat(format))return;
		if(!isValidPrecision(precision))return;
		customized.setProperty(String.valueOf(format), String.valueOf(precision));
		saveConfig();
	}
	
	// format -1 stands for the global customization switch
	private boolean isCustomized(int format){
		// -1 is let through as the global switch even though it is not a format key; its flag is
		// stored as "-1.customized".
		if (!hasFormat(format))
			if (format != -1)
				return false;
		String cfg = String.valueOf(format)+".customized";
		return CSUtil.getBoolean(customized.getProperty(cfg), false);
	}
	
	private void setCustomized(int format, boolean customized){
		if (!hasFormat(format))
			if (format != -1)
				return ;
		String cfg = String.valueOf(format)+".customized";
		this.customized.setProperty(cfg, String.valueOf(customized));
		saveConfig();
	}
	/**
	 * This methods controls whether the user defined decimal precision is enabled or not
	 */
	public void enableCustomizedPrecision(boolean customized){
		setCustomized(-1, customized);
	}
	/**
	 * This method returns whether the user defined decimal precision is enabled or not
	 */
	public boolean isPrecisionCustomized(){
		return isCustomized(-1);
	}

	/**
	 * This methods controls which report format's decimal precision is customized
	 */
	public void enableFormatCustomizedPrecision(int format, boolean customized){
		setCustomized(format, customized);
	}
	/**
	 * This method returns whether report format of the type is customized
	 */
	public boolean isFormatPrecisionCustomized(int format){
		return isCustomized(format);
	}
}
