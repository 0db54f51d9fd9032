/*
 * Describes one report parameter to a client: its name, type, prompt, default, required flag,
 * limits, bound SQL and how it refers to other parameters. Option lists, display values and limits
 * all take a Locale, and setEncoding and setValue are the only methods that feed input in.
 */
package jet.server.api;

import java.util.Locale;
import java.util.Vector;

/**
 * A wrapper of the internal parameter object to hide its real class
 * and some internal methods.
 * 
 */
public interface ParamInfo {
	
	public String getName() ; 
	
	public String getType() ; 
	
	public String getPrompt() ; 

	public String getDefaultValue() ;
	
	public boolean isColumn();
	
	public boolean isDistinct();
	
	public boolean isRequired() ;
	

	public Vector getValueOptions(Locale locale) ;

	public Vector getDisplayValues(Locale locale) ;
	
	public void setEncoding(String encoding);
	
	public void setValue(String value);
	
	public String getMaxLimit(Locale locale);
	public String getMinLimit(Locale locale);
	
	public String getUserFormat();
	
	public boolean isParameters();
	
	public boolean isReferedBy();
	
	public boolean isReferOther();
	
	public String getBoundSQL();
	
	public boolean isDynamicDateParameter() ;
	
	public String getDynamicDisplayValue(long date, Locale locale) ;
	
	public boolean isHideParameterWhenSingleValueReturn();
}
