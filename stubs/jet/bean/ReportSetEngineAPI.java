/* Stand-in for the maker's engine of a report set (not in this tree): hands out one sheet engine per sheet of the report the bean has loaded, each running into its own temporary result file. */
package jet.bean;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import jet.dataengine.api.DataBlock;
import jet.exception.EngingPreinitException;
import jet.rptservice.api.exception.JRScheduleException;

public class ReportSetEngineAPI
{
	private JREngine engine;
	private DataBlock[] sharedBlocks;
	private String[] sheetNames = null;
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
	 * Takes the sheets to run (names, the names shown and their locks); every name must be a
	 * sheet of the report.
	 */
	public void initReportSetEngine(String[] names, String[] shownNames, boolean[] locked, String[] instanceIds,
		boolean[] outputLocks) throws EngingPreinitException, JRScheduleException
	{
		if(names != null)
			for(int i = 0; i < names.length; i++)
				engine.checkSheet(names[i]);
		sheetNames = names;
	}

	private ReportEngineAPI newEngine(String sheetName) throws JRScheduleException
	{
		try
		{
			File result = File.createTempFile("jrs", ".rst");
			result.deleteOnExit();
			return new ReportEngineAPI(engine, sheetName, result.getPath());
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

	/** @return true if every sheet engine handed out has its result file */
	public boolean saveRST()
	{
		for(Enumeration e = engines.elements(); e.hasMoreElements();)
			if(!new File(((ReportEngineAPI)e.nextElement()).getResultFile()).exists())
				return false;
		return !engines.isEmpty() || burstingEngine != null;
	}

	/** The stand-in keeps no data apart from the pages, so the data result is saved as the result. */
	public boolean saveRSD()
	{
		return saveRST();
	}

	/** Lets the sheet engines go. */
	public synchronized void free()
	{
		for(Enumeration e = engines.elements(); e.hasMoreElements();)
			((ReportEngineAPI)e.nextElement()).free();
		engines.clear();
		if(burstingEngine != null)
			burstingEngine.free();
		burstingEngine = null;
	}
}
