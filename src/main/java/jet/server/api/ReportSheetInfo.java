/*
 * Serializable description of one report sheet: its names, description, style groups and bursting
 * set-up, plus recipient parameter queries that mirror ReportInfo's getParamInfos and
 * getParamInfosByValue.
 */
package jet.server.api;

import java.io.Serializable;
import java.util.Vector;

/**
 * The ReportSheetInfo interface 
 * 
 */

public interface ReportSheetInfo extends Serializable{
	
	public String getName();
	
	public String getDisplayName();
	
	public String getDesc();
	
	public boolean isPrecisionSensitive();
	
	public String[] getFormatStyleGroups();
	
	public boolean isBurstingReport() ;
	
	public BurstingRecipientInfo getBurstingRecipientInfo() ;
	
	public Vector getParamInfosForRecipient();
	
	public Vector getParamInfosByValueForRecipient(String paramName,
			String paramType, String value) throws RptServerException;
}
