/* Stand-in for the maker's engine of a report set (not in this tree): hands out one sheet engine per sheet of the report the bean has loaded, each running into its own temporary result file, and saves their pages to the result files the run names. */
package jet.bean;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import jet.dataengine.api.DataBlock;
import jet.datastream.Communicator;
import jet.exception.EngingPreinitException;
import jet.rptservice.api.exception.JRScheduleException;

public class ReportSetEngineAPI
{
	private JREngine engine;
	private DataBlock[] sharedBlocks;
	private String[] sheetNames = null;
	private String[] rstFiles = null;
	private String[] rsdFiles = null;
	private Hashtable engines = new Hashtable();
	private ReportEngineAPI burstingEngine = null;

	/**
	 * @param sharedBlocks the data blocks of a bursting run over the bean's bursting sheet, null
	 *        for a normal run
	 */
	public ReportSetEngineAPI(JREngine engine, DataBlock[] sharedBlocks)
	{
		this.engine = engine;
		this.sharedBlocks = sharedBlocks;
	}

	/**
	 * Takes the sheets to run and the result files saveRST and saveRSD write (each with whether
	 * to zip it: this stand-in writes every file plain); every name must be a sheet of the report.
	 */
	public void initReportSetEngine(String[] names, String[] rstFiles, boolean[] rstZips, String[] rsdFiles,
		boolean[] rsdZips) throws EngingPreinitException, JRScheduleException
	{
		if(names != null)
			for(int i = 0; i < names.length; i++)
				engine.checkSheet(names[i]);
		sheetNames = names;
		this.rstFiles = rstFiles;
		this.rsdFiles = rsdFiles;
	}

	private ReportEngineAPI newEngine(String sheetName) throws JRScheduleException
	{
		try
		{
			File result = File.createTempFile("jrs", ".rst");
			result.deleteOnExit();
			ReportEngineAPI api = new ReportEngineAPI(engine, sheetName, result.getPath());
			api.set = this;
			return api;
		}
		catch(IOException e)
		{
			throw new JRScheduleException(e);
		}
	}

	/** @return the engine of the sheet, made at the first call */
	public synchronized ReportEngineAPI getReportEngineAPI(String sheetName) throws JRScheduleException
	{
		engine.checkSheet(sheetName);
		ReportEngineAPI api = (ReportEngineAPI)engines.get(sheetName);
		if(api == null)
		{
			api = newEngine(sheetName);
			engines.put(sheetName, api);
		}
		return api;
	}

	/**
	 * @return the engine of the bursting sheet the bean was set to (no sheet name: the bean's
	 *         current sheet), made at the first call
	 */
	public synchronized ReportEngineAPI getBurstingReportEngineAPI() throws JRScheduleException
	{
		if(burstingEngine == null)
			burstingEngine = newEngine(null);
		return burstingEngine;
	}

	/**
	 * Writes the pages of the sheet engines (in the order of the sheets, or of the bursting
	 * engine) to each result file given at the start, under the report name of the first.
	 * @return true if every sheet engine handed out has its result file and all were written
	 */
	public boolean saveRST()
	{
		return save(rstFiles);
	}

	/** The stand-in keeps no data apart from the pages, so the data result is saved as the result. */
	public boolean saveRSD()
	{
		return save(rsdFiles);
	}

	private synchronized boolean save(String[] files)
	{
		for(Enumeration e = engines.elements(); e.hasMoreElements();)
			if(!new File(((ReportEngineAPI)e.nextElement()).getResultFile()).exists())
				return false;
		if(engines.isEmpty() && burstingEngine == null)
			return false;
		if(files == null)
			return true;
		try
		{
			ReportEngineAPI first = burstingEngine;
			for(int i = 0; first == null && sheetNames != null && i < sheetNames.length; i++)
				first = (ReportEngineAPI)engines.get(sheetNames[i]);
			Communicator all = new Communicator(first == null ? null : new Communicator(first.getResultFile(), null).getReportName());
			if(burstingEngine != null)
				addPages(all, burstingEngine);
			for(int i = 0; sheetNames != null && i < sheetNames.length; i++)
				if(engines.get(sheetNames[i]) != null)
					addPages(all, (ReportEngineAPI)engines.get(sheetNames[i]));
			for(int i = 0; i < files.length; i++)
				if(files[i] != null)
					all.save(files[i]);
			return true;
		}
		catch(IOException e)
		{
			return false;
		}
	}

	private static void addPages(Communicator to, ReportEngineAPI api) throws IOException
	{
		Communicator c = new Communicator(api.getResultFile(), null);
		for(int i = 1; i <= c.getPageNum(); i++)
			to.addPage(c.getPageText(i));
	}

	/** Lets the sheet engines go: their result files are deleted. */
	public synchronized void free()
	{
		for(Enumeration e = engines.elements(); e.hasMoreElements();)
			new File(((ReportEngineAPI)e.nextElement()).getResultFile()).delete();
		engines.clear();
		if(burstingEngine != null)
			new File(burstingEngine.getResultFile()).delete();
		burstingEngine = null;
	}
}
