/*
 * Resolves report parameters whose value names a generator class behind the prefix
 * "jrs.param_gen$". getParameterValue creates each named class once per call, initializes it with
 * the server info, asks it for the value of every key that uses it, copies other values unchanged
 * and closes the generators at the end. The other methods feed it parameters from a properties
 * file or a comma-separated name=value string, and turn its result into a temporary parameter file
 * or a flat string.
 */
package jet.server.schedule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import jet.cs.CSUtil;
import jet.server.api.ServerInfo;
import jet.server.api.custom.schedule.ParameterGenerator;
import jet.server.api.exception.GenerateParameterException;
import jet.server.log.ServiceLogger;
import jet.server.schedule.jrtasks.JRTUtil;

public class ParameterManager {

//	this function will tell you whether used "jrs.param_gen$" keys in report parameters .
//	return true if there are using of param generator
    public static boolean usedParamGen( Properties p_param ) {
    	Object key = null;
    	boolean retBn = false;
    	String parv = null;
    	for ( Enumeration enum1 = p_param.keys(); enum1.hasMoreElements(); ){
    		key = enum1.nextElement();
    		if( key instanceof java.lang.String ){
    			String name = (String) key;
    			// Only keys starting with "jrs.param$" are checked; e.g. "jrs.param$A" =
    			// "jrs.param_gen$pkg.Gen" returns true at once.
    			if (name.startsWith("jrs.param$")){
			parv = p_param.getProperty( name );
    		    if ( parv != null && parv.startsWith("jrs.param_gen$") ){
    		    	retBn = true;
    		    	break;
    		    }
    			}
    		}
    	}
    	return retBn;
    }
	
	/*
	 *  get parameter value
	 * */
    public static Properties getParameterValue(Properties p_param, ServerInfo p_si)
    	throws GenerateParameterException {
    	
    	Properties param = null;
    	// null or empty input returns null, not an empty Properties.
    	if( null == p_param || 0 == p_param.size() ){
    		return param;
    	}
    	param = new Properties();
    	
    	if( null == p_param || 0 == p_param.size() ){
    		return param;
    	}
    	// made a Hashtable for instance in case that one class be used by more than one param generator
    	Hashtable nameInstance = new Hashtable();
    	for ( Enumeration enum1 = p_param.keys(); enum1.hasMoreElements(); ){
    		// Unlike usedParamGen, every key is resolved here, not only those starting with
    		// "jrs.param$".
    		String key = (String) enum1.nextElement();
    		String parv = p_param.getProperty( key );
    		
   		  	if ( parv.startsWith("jrs.param_gen$")){
	    		// The text after the prefix is the class name, e.g. "jrs.param_gen$pkg.Gen" gives
	    		// "pkg.Gen".
	    		String className = parv.substring( (String.valueOf("jrs.param_gen$")).length() );
	    		Object paramGenerator = nameInstance.get( className );
		    	if ( null == paramGenerator ){
		    		try {
		    			// A missing class is logged and rethrown; instantiation or access failures
		    			// leave the value null, so the check below reports error 600022 for them,
		    			// as it does for a class that is not a ParameterGenerator.
		    			paramGenerator = Class.forName(className).newInstance();
					} catch (ClassNotFoundException e1) {
						ServiceLogger.logError(e1);
						throw new GenerateParameterException( e1 );
					} catch (InstantiationException e2) {
						e2.printStackTrace();
					} catch (IllegalAccessException e3) {
						e3.printStackTrace();
					}
					if ( null == paramGenerator 
							||  !(paramGenerator instanceof ParameterGenerator) ){
						ServiceLogger.logError(1610001, className,1);
						throw new GenerateParameterException( 600022, 
								new String[]{ className }, null ) ;
					}
	    			ParameterGenerator parGen = (ParameterGenerator) paramGenerator;
	    			parGen.initByReportContext( p_si );
	    			// Cached so later keys naming the same class reuse this initialized instance.
	    			nameInstance.put( className, parGen );
		    	}
		    	// The generator is asked with the full key; a null answer fails with error 600023
		    	// naming the key and the class.
		    	parv = ((ParameterGenerator) paramGenerator).getParameterValue( key );
		    	if ( null == parv ){
					throw new GenerateParameterException( 600023, 
							new String[]{ key, className }, null ) ;
		    	}
   		  	}
	    	param.put( key, parv );
    	}

    	if ( ! ( null == nameInstance || nameInstance.isEmpty() ) ){
    		Enumeration enum2 = nameInstance.keys();
    		while( enum2.hasMoreElements() ){
    			String key = (String) enum2.nextElement();
    			((ParameterGenerator) nameInstance.get( key ) ).close();
    			nameInstance.remove( key );
    		}
    	}
    	nameInstance = null;    	
		return param;

   	}
	
	/*
	 *  get parameter value
	 * */
    public static Properties getParameterValue( File p_fileParam, ServerInfo p_si)
    	throws GenerateParameterException {

    	return getParameterValue( loadDyncParamFile( p_fileParam ), p_si);
    }

	/*
	 *  get parameter file which has generated actual parameters
	 * */
    public static String createParameterFile( File p_fileParam, ServerInfo p_si)
    	throws GenerateParameterException {
    	
    	String fileAbsName = null;
    	// Returns null when the path is missing or is not a regular file.
    	if ( ! ( p_fileParam.exists() && p_fileParam.isFile() ) ){
    		return fileAbsName;
    	}
    	
    	String folder = p_fileParam.getParent();
    	String name = CSUtil.getNameWithoutExt( p_fileParam.getName() );
    	// The base name plus an underscore becomes the temp file prefix, in the same folder with a
    	// ".param" suffix.
    	name += "_";
    	Properties param1 = getParameterValue(p_fileParam, p_si);
    	try{
		    // Prefixes the resolved keys with "jrs.param$" before they are written.
		    append(param1);
		    fileAbsName = JRTUtil.createParamFile( SchdTools.createTempFile( folder, name, ".param"),
		    		param1 ); 
		    return fileAbsName;
    		
    	} catch (Exception ioe) {
			ServiceLogger.logError(ioe);
			throw new GenerateParameterException( ioe );
    	}

 	}
    
    /**
     * load the parameter properties from a file
     * @param p_fileParam
     * @return the loaded properties
     */
	public static Properties loadDyncParamFile( File p_fileParam) throws GenerateParameterException {
		
		Properties  param = new Properties();
		
		try {
			FileInputStream 	fis = new FileInputStream( p_fileParam );
			param.load( fis );
			fis.close();
			return param;
			
		} catch (IOException e) {
			// Read failures are logged and wrapped in GenerateParameterException.
			ServiceLogger.logError(e);
			throw new GenerateParameterException( e );
		}
		

	}
	
	public static String getParamValues( String p_paramValues , ServerInfo p_si)
	throws GenerateParameterException {
		String paramValues = null;
		Properties param = null;
		param = new Properties();
		// Tokens split on commas and then at the first "=", so "a=1,b=x=y" gives a "1" and b
		// "x=y"; values cannot contain commas, and a token without "=" throws
		// StringIndexOutOfBoundsException.
		StringTokenizer st = new StringTokenizer( p_paramValues, ",");
		while ( st.hasMoreTokens() ){
			String token = st.nextToken();
			String name = token.substring( 0, token.indexOf("=") );
			String value = token.substring( token.indexOf("=")+1 );
			param.put( name, value);
		}
		paramValues = toParamString( getParameterValue( param, p_si) );
		return paramValues;
		
	}
	
	public static String getParamValueString(File p_fileParam, ServerInfo p_si) 
	throws GenerateParameterException {
		return toParamString( getParameterValue( p_fileParam, p_si ) );
	}

	private static String toParamString( Properties p_param) {
		
		// Properties.toString gives "{k=v, k2=v2}"; stripping the braces leaves "k=v, k2=v2", in
		// hash table order rather than input order.
		String value = p_param.toString();
	    if (value.startsWith("{"))
	        value = value.substring(1);
	    if (value.endsWith("}"))
	        value = value.substring(0, value.length()-1);
		
	    return value;
    }

	private static void append( Properties p_prop) {
		String key = null;
		for ( Enumeration enum1 = p_prop.keys(); enum1.hasMoreElements(); ){
    		key = (String) enum1.nextElement();
    		// Keys already prefixed are left alone; e.g. "A" is moved to "jrs.param$A" with the
    		// same value.
    		if (key.startsWith("jrs.param$")){
    			continue;
    		}
			String parv = p_prop.getProperty( key );
			p_prop.remove( key );
			p_prop.put("jrs.param$"+key,parv);
    	}
    		
	}
	
}
