/*
 * Serializable list of the files a report result has: one hasX and getXFileName pair per output
 * format, all the names as a Vector, and details of analysis reports.
 */
package jet.server.api;

import java.io.Serializable;
import java.util.Vector;

public interface ResultFiles extends Serializable
{
	/**
	 * Each has method guards its matching name getter; the interface gives no rule for what a
	 * getter returns when its has method is false.
	 */
	public boolean hasRstFile();


	public String getRstFileName();

	public boolean hasHtmlFile();


	public String getHtmlFileName();


	public boolean hasPdfFile();



	public String getPdfFileName();


	public boolean hasExcelFile();



	public String getExcelFileName();

	
	public boolean hasXmlFile();


	public String getXmlFileName();



	public boolean hasPostScriptFile();


	public String getPostScriptFileName();

	
	public boolean hasTextFile();



	public String getTextFileName();
	
	
	public boolean hasRtfFile() ;

	public String getRtfFileName();


	public boolean hasAstFile();


	public String getAstFileName();
	
	
	public boolean hasTiffFile();


	public String getTiffFileName();
	
	
	public boolean hasSvgFile();


	public String getSvgFileName();


	public boolean hasRsdFile();

	public String getRsdFileName();

    public Vector getResultFileNames();
	
    public boolean isAnalysisResult();
    
    public int getAnalysisReportAmount();
    
    public String getReportName();
    
    public String getReportDisplayName();
}
