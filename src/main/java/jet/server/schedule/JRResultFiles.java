/*
 * Tracks which output formats a report run produced and the file name for each. Two structures
 * hold the state, both indexed by the format constants: a long bit mask, where bit i stands for
 * format i, and a parallel array of names. addFormat and removeFormat keep the mask and the names
 * in step, while setFormat changes only the mask. Names are built from a shared prefix plus the
 * suffix of the format. The HTML name is checked against the server's history files each time it
 * is read.
 */
package jet.server.schedule;

import java.io.File;
import java.util.Vector;

import jet.cs.util.APIUtil;
import jet.server.api.ResultFiles;
import jet.server.api.http.HttpUtil;

public class JRResultFiles implements ResultFiles {

	/**
	 * Each constant is both a position in suffixs and a bit number in resultFormats; for example,
	 * PDF_FORMAT 2 maps to ".pdf" and to mask value 4.
	 */
	public static final int RST_FORMAT 		= 0;
	public static final int HTML_FORMAT 	= 1;
	public static final int PDF_FORMAT 		= 2;
	public static final int TEXT_FORMAT 	= 3;
	public static final int EXCEL_FORMAT 	= 4;
	public static final int POSTSCRIPT_FORMAT 	= 5;
	public static final int RTF_FORMAT 	= 6;
	public static final int XML_FORMAT 	= 7;
	public static final int AST_FORMAT 	= 8;
	public static final int CSV_FORMAT = 9;
	public static final int TIFF_FORMAT = 10;
	public static final int SVG_FORMAT = 11;
	public static final int RSD_FORMAT = 12;

	private String reportName = null;
	private String reportDisplayName = null;

	/**
	 * The order must match the format constants, and the length fixes both the size of fileNames
	 * and the valid index range 0 to 12.
	 */
	public static final String[] suffixs = { 
		".rst", ".html", ".pdf", ".txt", ".xls", ".ps", ".rtf", ".xml", ".ast", ".csv", ".tiff", ".svg", ".rsd"
	};

	private String sharedPrefix = null;  
	private long resultFormats = 0;
	/**
	 * The value -1 marks a result that is not an analysis result, and only the three-argument
	 * constructor sets anything else.
	 */
	private int  analysisReportAmount = -1;

	/**
	 * A null entry means no name is recorded for that format.
	 */
	private String[]   fileNames = new String[suffixs.length];

	public JRResultFiles( String sharedPrefix, String reportFormat){
		super();

		// Null arguments become empty strings so that later concatenation and suffix comparison
		// never see null.
		if(sharedPrefix == null) sharedPrefix = "";
		if(reportFormat == null) reportFormat = "";
		
		this.sharedPrefix = sharedPrefix;

		// getIndexOfFormat returns 13 when nothing matches, so an unknown or empty format makes
		// addFormat throw IllegalArgumentException; ".PDF" gives index 2 and the name prefix +
		// ".pdf".
		addFormat( getIndexOfFormat( reportFormat ) );
	}

	public JRResultFiles( String sharedPrefix, long resultFormats, int analysisReportAmount ){
		super();

		this.sharedPrefix = sharedPrefix;
		this.resultFormats = resultFormats;
		this.analysisReportAmount = analysisReportAmount;

		// Mask bits above 12 stay in resultFormats but get no name; for example, formats 6 with
		// prefix "r" yield "r.html" and "r.pdf".
		int len = fileNames.length;
		for(int i = 0; i < len; i ++){
			if(isFormatSet( resultFormats, i ))
				fileNames[i] = sharedPrefix + suffixs[i];
		}
	}

	public String getSharedPrefix(){
		return sharedPrefix; 
	}

	public long getResultFormats(){ return resultFormats; };

	/**
	 * Names come out in format-index order, and the HTML slot is replaced by the name that
	 * getHtmlFileName resolves.
	 */
	public Vector getResultFileNames(){
		Vector v = new Vector();

		for(int i = 0; i < fileNames.length; i ++){
			if( fileNames[i] != null ){
				if(i == HTML_FORMAT)
					v.addElement(  getHtmlFileName() );
				else
					v.addElement(  fileNames[i] );
			}
		}

		return v;
	}

	public void addFormat(int fmtIndex){
		addFormat( fmtIndex, null );
	}

	public void addFormat(int fmtIndex, String aFileName){
		if(fmtIndex < 0 || fmtIndex >= fileNames.length)
			throw new IllegalArgumentException("Error format: " + fmtIndex );
		if(aFileName == null)
			aFileName = sharedPrefix;

		String fName = aFileName;
		// An exact suffix keeps the name as given. A case-only mismatch swaps the text after the
		// last dot, so "Sales.PDF" becomes "Sales.pdf". Any other name gets the suffix appended,
		// so "Sales.txt" becomes "Sales.txt.pdf".
		if(!fName.endsWith( suffixs[fmtIndex] )){
			if(fName.toLowerCase().endsWith( suffixs[fmtIndex] )){
				int pos = fName.lastIndexOf(".");
				fName = fName.substring(0, pos) + suffixs[fmtIndex];
			} else {
				fName += suffixs[fmtIndex];
			}
		}

		fileNames[fmtIndex] = fName;
		resultFormats = updateFormatBits( resultFormats, fmtIndex, true );
	}

	public void removeFormat(int fmtIndex){
		if(fmtIndex < 0 || fmtIndex >= fileNames.length)
			throw new IllegalArgumentException("Error format: " + fmtIndex );

		fileNames[fmtIndex] = null;
		resultFormats = updateFormatBits( resultFormats, fmtIndex, false );
	}

	/**
	 * Only the mask changes here, so a hasXxx method can disagree with its getXxxFileName method.
	 */
	public void setFormat(int fmtIndex, boolean bEnabled){
		if(fmtIndex < 0 || fmtIndex >= fileNames.length)
			throw new IllegalArgumentException("Error format: " + fmtIndex );

		resultFormats = updateFormatBits( resultFormats, fmtIndex, bEnabled );
	}

	/**
	 * The match ignores case and covers the whole suffix including the dot; with no match the
	 * method returns suffixs.length.
	 */
	public int getIndexOfFormat(String suffix){
		int i = 0;
		for(; i < suffixs.length; i ++){
			if( suffixs[i].equalsIgnoreCase(suffix) )
				return i;
		}
		return i;
	}

	private boolean isFormatSet( long formats, int bit ){
		long mask = 1;

		if((formats & (mask << bit)) == 0)
			return false;
		else
			return true;
	}

	/**
	 * For example, enabling bit 1 in 5 gives 7, and disabling bit 0 in 5 gives 4.
	 */
	private long updateFormatBits(long format, int bit, boolean enabled){
		long mask = 1;

		return enabled ? 
			(format |  (mask << bit)) :
			(format & (~(mask << bit)));
	}

	public boolean hasRstFile(){
		return isFormatSet(resultFormats, RST_FORMAT );
	}

	public String getRstFileName(){
		return fileNames[RST_FORMAT];
	}

	public boolean hasHtmlFile(){
		return isFormatSet(resultFormats, HTML_FORMAT );
	}

	public String getHtmlFileName(){
		String htmlName=fileNames[HTML_FORMAT];

		if(htmlName != null)
			{
				File htmlFile;
				// The stored name is looked up through the report server's resource manager. If no
				// such history file exists, the name passed through APIUtil.removeExtName plus
				// "_1.html" is returned instead.
				String histHtmlFile=HttpUtil.getHttpRptServer().getResourceManager().getHistFile( htmlName );

				htmlFile=new File(histHtmlFile);

				if(htmlFile.exists() == false)
					{
						String realHtmlName;

						realHtmlName=APIUtil.removeExtName(htmlName);

						htmlName=realHtmlName+"_1"+".html";
					}
			}

		return htmlName;
	}

	public boolean hasPdfFile(){
		return isFormatSet(resultFormats, PDF_FORMAT );
	}

	public String getPdfFileName(){
		return fileNames[PDF_FORMAT];
	}

	public boolean hasExcelFile(){
		return isFormatSet(resultFormats, EXCEL_FORMAT );
	}

	public String getExcelFileName(){
		return fileNames[EXCEL_FORMAT];
	}

	public boolean hasXmlFile(){
		return isFormatSet(resultFormats, XML_FORMAT );
	}

	public String getXmlFileName(){
		return fileNames[XML_FORMAT];
	}

	public boolean hasPostScriptFile(){
		return isFormatSet(resultFormats, POSTSCRIPT_FORMAT );
	}

	public String getPostScriptFileName(){
		return fileNames[POSTSCRIPT_FORMAT];
	}

	/**
	 * A CSV result counts as a text result, so this returns true if either bit is set.
	 */
	public boolean hasTextFile(){
		boolean hasTxt=isFormatSet(resultFormats, TEXT_FORMAT );
		boolean hasCsv=false;

		if(hasTxt == false)
			hasCsv=isFormatSet(resultFormats, CSV_FORMAT );

		return hasTxt||hasCsv;
	}

	/**
	 * The text name wins, the CSV name is the fallback, and null is returned when neither is
	 * recorded.
	 */
	public String getTextFileName(){
		String txtName=null;

		if(fileNames[TEXT_FORMAT] == null)
			txtName = fileNames[CSV_FORMAT];
		else
			txtName = fileNames[TEXT_FORMAT];

		return txtName;
	}

	public boolean hasRtfFile() 
	{
		return isFormatSet( resultFormats, RTF_FORMAT );
	}
	
	public String getRtfFileName() {
		return fileNames[RTF_FORMAT];
	}
	
	public boolean hasAstFile() 
	{
		return isFormatSet( resultFormats, AST_FORMAT );
	}
	
	public String getAstFileName(){
		return fileNames[ AST_FORMAT ];
	}

	public String toString(){
		return "JRResultFiles[" + sharedPrefix + ":"+ resultFormats + ", " + analysisReportAmount + "]";
	}

	public boolean hasTiffFile() 
	{
		
		return isFormatSet( resultFormats, TIFF_FORMAT );
	}

	public String getTiffFileName() {
		
		return fileNames[TIFF_FORMAT];
	}

	public boolean hasSvgFile() {		
		return isFormatSet( resultFormats, SVG_FORMAT );
	}

	public String getSvgFileName() {
		return fileNames[SVG_FORMAT];
	}
	
	public boolean hasRsdFile() {		
		return isFormatSet( resultFormats, RSD_FORMAT );
	}

	public String getRsdFileName() {
		return fileNames[RSD_FORMAT];
	}

	/**
	 * Results built with the two-argument constructor always report false here.
	 */
	public boolean isAnalysisResult() {
		return analysisReportAmount != -1;
	}

	public int getAnalysisReportAmount() {
		return analysisReportAmount;
	}


	public String getReportName()
	{
		return reportName;
	}
	
	public String getReportDisplayName()
	{
		return reportDisplayName;
	}
	
	public void setReportName(String name)
	{
		reportName = name;
	}
	
	public void setReportDisplayName(String name)
	{
		reportDisplayName = name;
	}
}
