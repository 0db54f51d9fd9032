/*
 * Static helpers for the client and server code, most of which forward unchanged to CSUtil,
 * EncodingSupport and other classes. A few methods carry their own logic: stack-trace capture,
 * HTML escaping, an in-place iterative quicksort over rows of a string table, a display name built
 * for publish-report tasks, a shape check on email addresses, date splitting and a process-wide
 * table of temporary string values. The private constructor means the class is used only through
 * its static methods.
 */
package jet.cs.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import jet.JCliResource;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.FileNameFromTemplate;
import jet.cs.JRMail;
import jet.cs.QuickSort;
import jet.export.pdf.SignatureTools;
import jet.util.EncodingSupport;
import jet.util.HeadlessHelper;

public class APIUtil
{
// constructor
private APIUtil()
{

}

public static int parseInt(String value)
{
   return CSUtil.parseInt(value);
}

public static int parseInt(String value, int defaultValue)
{
   return CSUtil.parseInt(value, defaultValue);
}

public static long parseLong(String value)
{
   return CSUtil.parseLong(value);
}

public static long parseLong(String value, int radix)
{
   return CSUtil.parseLong(value, radix);
}

public static long parseLong(String value, long defaultValue)
{
   return CSUtil.parseLong(value, defaultValue);
}

public static boolean getBoolean(String value)
{
   return CSUtil.getBoolean(value);
}

public static boolean getBoolean(String value, boolean defalut)
{
	return CSUtil.getBoolean(value, defalut);
}

public static String getDefaultTimeZone()
{
   return CSUtil.getDefaultTimeZone();
}

/**
 * A null exception yields an empty string instead of throwing.
 */
public static String getStackTraceString(Throwable exception)
{
   StringWriter stringWriter = new StringWriter();
   
   if (exception != null)
     exception.printStackTrace(new PrintWriter(stringWriter));
   
   return(stringWriter.toString());
}

public static String toDateTimeString(Date d, TimeZone tz)
{
   return CSUtil.toDateTimeString(d, tz);
}

public static String toWinDateString(Date d)
{
   return CSUtil.getWinDate(d);
}

public static String toSortableWinDateString(Date d)
{
   return CSUtil.getSortableWinDate(d);
}

public static String toWinDateStringShowing(Date d) 
{
   return CSUtil.getWinDateInHead(d);
}

public static String toWinDateSecondString(Date d)
{
   return CSUtil.getWinDateWithSec(d);
}

public static String getTimeElapseString(long timeInMillis)
{
   return CSUtil.getTimeElapseString(timeInMillis);
}

public static String getLaunchTypeString(int type)
{
   return CSUtil.getLaunchTypeString(type);  
}

/**
 * Any exception from the lookup is turned into null, so callers must handle null for unknown class
 * names.
 */
public static String getDisplayNameOfTask(String className)
{
   try
   {
     return CustomTaskManager.getDisplayName(className);
   }
   catch (Exception e)
   {
     return null;
   }   
}

public static Hashtable parseParamValues(InputStream in) throws IOException
{
	return CSUtil.parseParamValues(in);
}

/**
 * Delegates to CSUtil.addUrlPaths, while the plural-named method below delegates to
 * CSUtil.addURLPath, so the two are not simple aliases.
 */
public static String addUrlPath(String urlPath1, String urlPath2)
{
	return CSUtil.addUrlPaths(urlPath1, urlPath2);
}

public static String addUrlPaths(String urlPath1, String urlPath2)
{
	return CSUtil.addURLPath(urlPath1, urlPath2);
}

public static String convertToAbsPath(File src, File base)
{
	return CSUtil.convertToAbsPath(src, base);
}

public static String[] getPathAndName(String aFileName)
{
	return CSUtil.getPathAndName(aFileName);
}

public static String VectorToURLEncodedString(Vector vec)
{
	return CSUtil.VectorToURLEncodedString(vec);	
}

/**
 * Wraps the properties in one JRMail and writes the result back into the same Properties object;
 * the returned value is discarded.
 */
public static void transferJRMailProperties(Properties p)
{	
  Vector vec = new Vector(1);	
	vec.addElement(new JRMail(p));	
	JRMail.toProperties(vec, p);
}

public static Properties makeMailProperty(Properties targetProp, boolean proxyForIE)
{
	Properties p = null;	
	Vector vec = new Vector(1);
	// proxyForIE chooses a CSMail wrapper instead of a JRMail one; either way the vector holds
	// exactly one element for toProperties.
	Object email = proxyForIE ? new CSMail(targetProp) : new JRMail(targetProp);
	vec.addElement(email);	
	p = JRMail.toProperties(vec, targetProp);
	return p;
}

public static String[][] getSupportedEncodings()
{
	return EncodingSupport.encodings;
}

public static String[] getSupportedEncodingNames()
{
	return EncodingSupport.getSupportedEncodingNames();
}

public static String[] getSupportedEncodingDescriptions()
{
	return EncodingSupport.getSupportedEncodingDescriptions();
}

public static String getEncodingNameByDescription(String descrip)
{
	return EncodingSupport.getEncodingNameByDescription(descrip);
}

public static String getEncodingDescriptionByName(String encoding)
{
	return EncodingSupport.getEncodingDescriptionByName(encoding);
}

public static String getExtName(String fileName)
{
	return CSUtil.getExtName(fileName);	
}

public static String removeExtName(String fileName)
{
	return CSUtil.removeExtName(fileName);
}

public static String getNameWithoutExt(String fileName)
{
	return CSUtil.getNameWithoutExt(fileName);
}

public static String getFileNameWithoutDir(String fullPath)
{
	return CSUtil.getFileNameWithoutDir(fullPath);
}

public static boolean checkFileNameWithTemplate(String aTemplate)
{
	// Null or whitespace-only templates are rejected here without calling the template checker.
	if (aTemplate == null || aTemplate.trim().length() <= 0)
		return false;
	else
		return FileNameFromTemplate.checkFileNameWithTemplate(aTemplate);
}

public static String writeFileToString(File aFileToLoad)
{
	return CSUtil.writeFileToString(aFileToLoad);
}

public static Properties parseQuery(String aQuery)
{
	return CSUtil.parseQuery(aQuery);
}

/**
 * Unlike the XML writer's escape this also replaces >. Null or empty input is returned as is, and
 * when no character was replaced the same instance is returned, so "abc" comes back unchanged
 * while "a>b" becomes "a&gt;b".
 */
public static String escapeHtmlSpecialChars(String aString)
{
	if (aString == null || aString.length() == 0)
	    return aString;
	    
	StringBuffer sb = new StringBuffer();
	boolean replaced = false;
	char c;
	
	int len = aString.length();
	for(int i = 0; i < len; i++)
	{
	    c = aString.charAt(i);
	    switch(c)
	    {
	        case '<':
	            sb.append("&lt;");
	            replaced = true;
	            break;
	        case '>':
	            sb.append("&gt;");
	            replaced = true;
	            break;
	        case '&':
	            sb.append("&amp;");
	            replaced = true;
	            break;
	        case '"':
	            sb.append("&quot;");
	            replaced = true;
	            break;
	        default:
	            sb.append(c);
	    }
	}	
	
	return replaced ? sb.toString() : aString;
}

public static Vector sortAsCol(Vector vec, Vector colNames, boolean shouldPreAddQuotes)
{
	return QuickSort.sort(vec, colNames, shouldPreAddQuotes);
}

/**
 * Sorts the rows of vec in place by the text in column col, case-insensitively, and returns the
 * same array. ascending 0 sorts ascending, 1 sorts descending, and any other value leaves the
 * array untouched; a null cell in the sort column throws.
 */
public static String[][] sortAsCol(final String[][] vec, final int col, final int ascending)
{
	final int n=vec.length;
	
	// Zero or one row is already sorted.
	if(n < 2) return vec;
	
	// An explicit stack of [left, right] ranges replaces recursion; it is seeded with the whole
	// array.
	final int[][] stack=new int[n/2][2];
	
	int top=0;
	
	stack[top][0]=0;
	stack[top][1]=n-1;
	
	// parm ascending : 0 - ascending, 1 - descending
	if(ascending == 0) // ASCENDING
	{
		while(top>=0)
		{
			final int left=stack[top][0];
			final int right=stack[top][1];
			top--;
	
			int l=left, r=right;
			
			if(left<right)
			{
				// The pivot is the middle row's value lowercased, and every comparison lowercases
				// too, so "b","A","c" sorts ascending to "A","b","c".
				String mid=(vec[(left+right)/2][col]).toLowerCase();
				while(l <= r)
				{
					while(l < right && (vec[l][col].toLowerCase()).compareTo(mid) < 0) l++;
					while(r > left && (vec[r][col].toLowerCase()).compareTo(mid) > 0) r--; 
					// The scans stop at a row not below the pivot on the left and not above it on
					// the right, bounded by left and right; those two rows are swapped and both
					// cursors step past them.
					if(l<=r)
					{
						String[] temp=vec[l];
						vec[l]=vec[r];
						vec[r]=temp;
						l++;
						r--;
					}
				}
				
				// Only sub-ranges with more than one row are pushed; rows between r and l equal
				// the pivot and are already in place.
				if(left<r)
				{
					top++;
					stack[top][0]=left;
					stack[top][1]=r;
				}
				if(l<right)
				{
					top++;
					stack[top][0]=l;
					stack[top][1]=right;
				}
			}
		}
		return vec;
	}
	else if(ascending == 1) // DESCENDING
	{
		while(top>=0)
		{
			final int left=stack[top][0];
			final int right=stack[top][1];
			top--;
	
			int l=left, r=right;
			
			if(left<right)
			{
				String mid=(vec[(left+right)/2][col]).toLowerCase();
				while(l <= r)
				{
					while(l < right && (vec[l][col].toLowerCase()).compareTo(mid) > 0) l++;
					while(r > left && (vec[r][col].toLowerCase()).compareTo(mid) < 0) r--; 
					if(l<=r)
					{
						String[] temp=vec[l];
						vec[l]=vec[r];
						vec[r]=temp;
						l++;
						r--;
					}
				}
				
				if(left<r)
				{
					top++;
					stack[top][0]=left;
					stack[top][1]=r;
				}
				if(l<right)
				{
					top++;
					stack[top][0]=l;
					stack[top][1]=right;
				}
			}
		}
		return vec;
	}
	return vec;
}

public static String getPublishRptTaskDisplayName(Hashtable aTaskParams)
{
	// A missing class key returns null, and any class other than the publish task returns its
	// class name unchanged.
	String ret = (String)aTaskParams.get("jrs.task_class");
	
	if (ret == null || !ret.equals("jet.server.schedule.jrtasks.PublishRptTask"))
		return ret;
	else
	{
		// For the publish task, builds a comma-separated list of localized target names in the
		// order version, disk, mail, FTP, printer; with only to_disk and to_mail true it yields
		// the CS_MSG_204 text, a comma and space, then the CS_MSG_205 text, and with none set it
		// yields an empty string.
		ret = "";
		if (CSUtil.getBoolean((String)aTaskParams.get("jrs.to_version"),false))
			ret = JCliResource.getMessage("CS_MSG_203");
		if (CSUtil.getBoolean((String)aTaskParams.get("jrs.to_disk"),false))
		{
			// This is a reference comparison; it distinguishes the initial literal "" from any
			// message string assigned or appended since.
			if (ret != "")
				ret += ", ";
			ret += JCliResource.getMessage("CS_MSG_204");
		}
		if (CSUtil.getBoolean((String)aTaskParams.get("jrs.to_mail"),false))
		{
			if (ret != "")
				ret += ", ";
			ret += JCliResource.getMessage("CS_MSG_205");
		}
		if (CSUtil.getBoolean((String)aTaskParams.get("jrs.to_FTP"),false))
		{
			if (ret != "")
				ret += ", ";
			ret += JCliResource.getMessage("CS_MSG_251");
		}
		if (CSUtil.getBoolean((String)aTaskParams.get("jrs.to_printer"),false))
		{
			if (ret != "")
				ret += ", ";
			ret += JCliResource.getMessage("CS_MSG_206");
		}
		
		return ret;
	}
}

public static boolean isValidEmailAddress(String addr)
{
	boolean validEmailAddress = false;
	int firstPos = 0;
    int lastDot = 0;

    firstPos = addr.indexOf("@");
    lastDot = addr.lastIndexOf(".");
    if (firstPos > 0 && firstPos <= lastDot && lastDot != addr.length() -1 && lastDot != firstPos + 1)
        validEmailAddress = true;

	return validEmailAddress;
}

public static boolean isValidNodeName(String nodePath)
{
	return CSUtil.isValidNodeName(nodePath);
}

public static int[] getYearMonthDate(Date d)
{
	int[] ret = {-1,-1,-1};
	
	// Uses the Date getters in the default time zone; the year is stored as an offset from 1900
	// and the month is zero-based, so January comes back as 1.
	ret[0] = d.getYear() + 1900;
	ret[1] = d.getMonth() + 1;
	ret[2] = d.getDate();
	return ret;
}

public static void deleteDirectory(String aDir) throws java.lang.SecurityException
{
	// Delegates to CSUtil.deleteUploadedFiles with the directory name.
	CSUtil.deleteUploadedFiles(aDir);
}

public static Vector[] getRptRelatedFiles(String aDir) throws java.lang.SecurityException
{
	return CSUtil.getRptRelatedFiles(aDir);
}

public static boolean isReportFile(String aFileName)
{
	return CSUtil.isReportFile(aFileName);
}

public static boolean isCatalogFile(String aFileName)
{
	return CSUtil.isCatalogFile(aFileName);
}

public static String[] getLogicalFolderAndName(String aPathName)
{
	return CSUtil.getLogicalFolderAndName(aPathName);
}

/**
 * One table shared by all callers in the process; put ignores a null key or value, while get and
 * remove with a null key throw because Hashtable rejects null keys.
 */
private static Hashtable tempValues = new Hashtable();
public static void putTempValueToHt(String key, String value)
{
	if(key == null || value == null)
		return;
	tempValues.put(key, value);
}

public static Object getTempValueFromHt(String key)
{
	return tempValues.get(key);
}

public static void removeTempValueInHt(String key)
{
	tempValues.remove(key);
}

public static String checkDigitalIDFileAndPassword(InputStream in, String password)
{
	String ret = null;
	int result = SignatureTools.checkDigitalIDFileAndPassword(in, password);
	// Result 102 maps to CS_MSG_240 and 101 to CS_MSG_241; 100 and any other code return null, so
	// null does not by itself distinguish success from an unknown result.
	if (result == 102)
		ret = JCliResource.getMessage("CS_MSG_240");
	else if (result == 101)
		ret = JCliResource.getMessage("CS_MSG_241");
	else if (result == 100)
		ret = null;
		
	return ret;
}

public static int getScreenResolution()
{
	return HeadlessHelper.getScreenResolution();
}
}
