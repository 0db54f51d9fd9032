/*
 * Keeps per-run bookkeeping for the report sheets of one task: a list of sheet names, a table of
 * each sheet's output values, and a table of display names. The constructor seeds all three from
 * the task environment properties, and addCurrentReportSheet can add more sheets later. Each
 * add/get pair reads or writes one keyed entry in the named sheet's own Hashtable. For a sheet
 * name that was never registered, an add does nothing and a get returns null. So a sheet must be
 * registered before any of its dir, name, file, prefix or result-file values can be stored.
 */
package jet.server.schedule.jrtasks;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.server.api.ReportSheetInfo;
import jet.server.jrserver.JRReportSheetInfo;
import jet.server.schedule.JRResultFiles;

public class RunningReportSheets
{
	/**
	 * Keys into each sheet's inner Hashtable; each output format has a directory, name and file
	 * key, set and read through the matching add and get methods.
	 */
	public final static String HTMDIR = "htmDir";
	public final static String HTMNAME = "htmName";
	public final static String HTMFILE = "htmf";

	public final static String PDFDIR = "pdfDir";
	public final static String PDFNAME = "pdfName";
	public final static String PDFFILE = "pdff";

	public final static String PSDIR = "psDir";
	public final static String PSNAME = "psName";
	public final static String PSFILE = "psf";

	public final static String RTFDIR = "rtfDir";
	public final static String RTFNAME = "rtfName";
	public final static String RTFFILE = "rtff";

	public final static String TEXTDIR = "textDir";
	public final static String TEXTNAME = "textName";
	public final static String TEXTFILE = "textf";
	
	public final static String EXCELDIR = "xlsDir";
	public final static String EXCELNAME = "xlsName";
	public final static String EXCELFILE = "xlsf";
	
	public final static String XMLDIR = "xmlDir";
	public final static String XMLNAME = "xmlName";
	public final static String XMLFILE = "xmlf";
	
	/**
	 * RSTNM, TMPRST and PREFIX hold strings, while JRRESULTFILE holds a JRResultFiles object, so
	 * it must be read with getJRResultFiles rather than getPropOfSheet, whose String cast would
	 * fail on it.
	 */
	public final static String RSTNM = "rstNm";
	public final static String TMPRST = "tmpRst";
	public final static String PREFIX = "prefix";
	public final static String JRRESULTFILE = "jrresultfile";
	
	/**
	 * Maps each sheet name to its own Hashtable of output values; its keys are the same names as
	 * in sheetNames.
	 */
	private Hashtable sheetProps = null;
	/**
	 * Sheet names in the order they were registered; this order drives getAllReportSheetNames and
	 * hasHtmlResult.
	 */
	private Vector sheetNames = null;
	/**
	 * Maps a sheet name to the label shown for it; a sheet may have no entry here, in which case
	 * getReportSheetDisplayName returns null.
	 */
	private Properties displayNames = null;

	/**
	 * Sheet names come from the keys of the table JRTUtil builds from tenvProps, so their order
	 * follows Hashtable enumeration, not any order in the properties. If that table is null the
	 * constructor returns before creating sheetNames and displayNames, leaving both null.
	 */
	public RunningReportSheets(Properties tenvProps)
	{
		this.sheetProps = JRTUtil.getReportSheetsHt(tenvProps);
		if(this.sheetProps == null)
			return;
		sheetNames = new Vector();
		displayNames = new Properties();
		Enumeration enums = sheetProps.keys();
		while(enums.hasMoreElements())
		{
			String name = (String)enums.nextElement();
			sheetNames.addElement(name);
			// Display names are read from keys of the form "SheetDisplayName:$" plus the sheet
			// name; e.g. for sheet Sheet1 with SheetDisplayName:$Sheet1=Sales, displayNames maps
			// Sheet1 to Sales, while a sheet with no such key gets no entry.
			String displayName = tenvProps.getProperty("SheetDisplayName:$" + name);
			if(displayName !=null)
			{
				displayNames.put(name,displayName);
			}
		}
	}

	/**
	 * Registers a sheet met during the run; a name already present is left unchanged, so its
	 * stored values and display name survive a second call.
	 */
	public void addCurrentReportSheet(ReportSheetInfo tmpSh)
	{
		if(sheetNames ==null)
		{
			sheetNames = new Vector();
		}
		if(sheetProps ==null)
		{
			sheetProps = new Hashtable();
		}
		String sheetName = tmpSh.getName();
		String displayName = tmpSh.getDisplayName();
        if (!sheetNames.contains(sheetName))
        {
        	sheetNames.add(sheetName);
        	// The display-name table is created here only when missing, so display names stored
        	// for earlier sheets stay reachable after a new sheet is added.
        	if(displayNames == null){
        		displayNames = new Properties();
        	}
        	if(displayName!=null){
        		displayNames.put(sheetName, displayName);
        	}else{
        		// Without a display name the sheet's own name is stored, e.g. a sheet S2 with a
        		// null display name is shown as S2.
        		displayNames.put(sheetName, sheetName);
        	}
            // A fresh empty value table lets the add methods accept values for this sheet from now
            // on.
            sheetProps.put(sheetName, new Hashtable());
        }
	}

	/**
	 * True only when at least one sheet is registered; a null list and an empty list both give
	 * false.
	 */
	public boolean hasReportSheets()
	{
		if(sheetNames != null && sheetNames.size() >0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Stops at the first sheet that has both an HTML directory and an HTML name; a sheet holding
	 * only an HTML file entry does not count.
	 */
	public boolean hasHtmlResult()
	{
		Enumeration enums = sheetNames.elements();
		while(enums.hasMoreElements())
		{
			String sheetName = (String)enums.nextElement();
			if(getHtmDir(sheetName) != null && getHtmName(sheetName) != null)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the names in registration order into a new array; returns null, not an empty array,
	 * when no sheets are registered.
	 */
	public String[] getAllReportSheetNames()
	{
		String[] result = null;
		if(sheetNames == null || sheetNames.size() ==0)
		{
			return result;
		}
		result = new String[sheetNames.size()];
		for(int i =0; i< sheetNames.size(); i++)
		{
			result[i] = (String)sheetNames.elementAt(i);
		}
		return result;
	}
	
	/**
	 * Like getAllReportSheetNames, yields null rather than an empty enumeration when nothing is
	 * registered.
	 */
	public Enumeration getAllReportSheets()
	{
		if(sheetNames == null || sheetNames.size() ==0)
		{
			return null;
		}
		return sheetNames.elements();
	}
	
	/**
	 * Returns the live list itself, which may be null; adding to or removing from it changes this
	 * object's sheet list without touching sheetProps.
	 */
	public Vector getAllReportSheetsVt()
	{
		return sheetNames;
	}
	
	/**
	 * Generic setter used by most Excel methods and all XML methods; it ignores unknown sheets and
	 * null values, since Hashtable rejects null values.
	 */
	public void addPropForSheet(String sheetName, String propKey,String value)
	{
		if((sheetProps.get(sheetName) == null) || (value == null))
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(propKey,value);
	}

	/**
	 * Generic getter: returns null for an unregistered sheet or a missing key, and casts any found
	 * value to String.
	 */
	public String getPropOfSheet(String sheetName, String key)
	{
		if(sheetProps.get(sheetName) == null)
			return null;
		Hashtable h = (Hashtable)sheetProps.get(sheetName);		
		return (String)h.get(key);		
	}

	/**
	 * Each add method below looks up the sheet's table twice, once to check registration and once
	 * to write, and an unknown sheet name makes the call a no-op.
	 */
	public void addRstNm(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(RSTNM,fileName);
	}

	public void addHtmDir(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(HTMDIR,fileName);
	}

	/**
	 * Each get method returns null both for an unknown sheet and for a known sheet without that
	 * key, so callers cannot tell the two cases apart.
	 */
	public String getHtmDir(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;
		Hashtable h = (Hashtable)sheetProps.get(sheetName);		
		return (String)h.get(HTMDIR);		
	}

	public void addHtmName(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(HTMNAME,fileName);			
	}

	public String getHtmName(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(HTMNAME);
	}

	public void addHtmFile(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(HTMFILE,fileName);			
	}

	public String getHtmFile(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(HTMFILE);
	}

	public void addPdfDir(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(PDFDIR,fileName);			
	}

	public String getPdfDir(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(PDFDIR);
	}

	public void addPdfName(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(PDFNAME,fileName);			
	}

	public String getPdfName(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(PDFNAME);
	}

	public void addPdfFile(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(PDFFILE,fileName);			
	}

	public String getPdfFile(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(PDFFILE);
	}
	public void addPrefix(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(PREFIX,fileName);			
	}

	public String getPrefix(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(PREFIX);
	}
	/**
	 * Stores a non-string object under JRRESULTFILE in the same per-sheet table that holds the
	 * string entries.
	 */
	public void addJRResultFiles(String sheetName, JRResultFiles jrr)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(JRRESULTFILE, jrr);			
	}

	public JRResultFiles getJRResultFiles(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (JRResultFiles)h.get(JRRESULTFILE);
	}

	public void addPsDir(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(PSDIR,fileName);			
	}

	public String getPsDir(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(PSDIR);
	}

	public void addPsName(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(PSNAME,fileName);			
	}

	public String getPsName(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(PSNAME);
	}

	public void addPsFile(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(PSFILE,fileName);			
	}

	public String getPsFile(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(PSFILE);
	}

	public void addRtfDir(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(RTFDIR,fileName);			
	}

	public String getRtfDir(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(RTFDIR);
	}

	public void addRtfName(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(RTFNAME,fileName);			
	}

	public String getRtfName(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(RTFNAME);
	}

	public void addRtfFile(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(RTFFILE,fileName);			
	}

	public String getRtfFile(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(RTFFILE);
	}

	public void addTextDir(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(TEXTDIR,fileName);			
	}

	public String getTextDir(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(TEXTDIR);
	}

	public void addTextName(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(TEXTNAME,fileName);			
	}

	public String getTextName(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(TEXTNAME);
	}

	public void addTextFile(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(TEXTFILE,fileName);			
	}

	public String getTextFile(String sheetName)
	{
		if(sheetProps.get(sheetName) == null)
			return null;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		return (String)h.get(TEXTFILE);
	}
	
	/**
	 * Writes EXCELDIR directly, unlike the Excel and XML methods after it, which go through
	 * addPropForSheet and so also skip null values.
	 */
	public void addExcelDir(String sheetName, String fileName)
	{
		if(sheetProps.get(sheetName) == null)
			return;

		Hashtable h = (Hashtable)sheetProps.get(sheetName);
		h.put(EXCELDIR,fileName);			
	}

	public String getExcelDir(String sheetName)
	{
		return getPropOfSheet(sheetName, EXCELDIR);
	}

	public void addExcelName(String sheetName, String fileName)
	{
		addPropForSheet(sheetName, EXCELNAME, fileName);			
	}

	public String getExcelName(String sheetName)
	{
		return getPropOfSheet(sheetName, EXCELNAME);
	}

	public void addExcelFile(String sheetName, String fileName)
	{
		addPropForSheet(sheetName, EXCELFILE, fileName);			
	}

	public String getExcelFile(String sheetName)
	{
		return getPropOfSheet(sheetName, EXCELFILE);
	}

	public void addXmlDir(String sheetName, String fileName)
	{
		addPropForSheet(sheetName, XMLDIR, fileName);			
	}

	public String getXmlDir(String sheetName)
	{
		return getPropOfSheet(sheetName, XMLDIR);
	}

	public void addXmlName(String sheetName, String fileName)
	{
		addPropForSheet(sheetName, XMLNAME, fileName);			
	}

	public String getXmlName(String sheetName)
	{
		return getPropOfSheet(sheetName, XMLNAME);
	}
	
	public void addXmlFile(String sheetName, String fileName)
	{
		addPropForSheet(sheetName, XMLFILE, fileName);			
	}

	public String getXmlFile(String sheetName)
	{
		return getPropOfSheet(sheetName, XMLFILE);
	}
	/**
	 * The lookup goes only through displayNames; a sheet registered without a display name yields
	 * null here, not its own name.
	 */
	public String getReportSheetDisplayName(String sheetName){
		if(sheetName != null){
			return displayNames.getProperty(sheetName);
		}
		return null;
		
	}
	/**
	 * Overwrites any existing display name for the sheet; a null argument leaves the table
	 * unchanged.
	 */
	public void setReportSheetDisplayName(String sheetName,String displayName){
		if(sheetName != null && displayName != null){
			displayNames.put(sheetName, displayName);
		}
	}
	/**
	 * Fills in display names only for sheets already registered here and still lacking one, so
	 * names set by the constructor, addCurrentReportSheet or setReportSheetDisplayName are not
	 * replaced; e.g. if Sheet1 already maps to Sales, an entry Sheet1/Revenue in rSheets is
	 * ignored. Every element of rSheets must be a JRReportSheetInfo.
	 */
	public void setAllReportSheetDisplayName(Vector rSheets){//多页展现，设置所有的报表页名称
		if(rSheets != null){
			Enumeration  elements = rSheets.elements();
			while(elements.hasMoreElements()){
				JRReportSheetInfo rs = (JRReportSheetInfo)elements.nextElement();
				String sheetName = rs.getName();
				if(sheetNames.contains(sheetName)&&displayNames.get(sheetName) == null&&rs.getDisplayName() != null){
					// Properties extends Hashtable and rejects null values, so a null display name
					// from rs is skipped.
					displayNames.put(sheetName, rs.getDisplayName());
				}
			}
		}
		
	}
}
