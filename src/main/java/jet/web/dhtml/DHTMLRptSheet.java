/*
 * Holds the view state of one report open in a DHTML page. That state covers the page position and
 * counts, zoom and resolutions, key maps for the current page's results and templates,
 * per-component drill steps, browse trees, and master, detail and head links between sheets. The
 * constructor reads settings from the shared DHTMLService and the sheet's DHTMLRptSet, probes page
 * 1 and creates a working folder. exportReport fetches a page through getDSPage, indexes it with
 * init and passes it to a new DHTMLExporter. getDrillPath replays the recorded drill steps into a
 * ComponentDrillPath, and close and destroy unlink sheets and release their state.
 */
package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.io.File;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import jet.JDException;
import jet.JRStopEngineException;
import jet.connect.DbValue;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.dataengine.api.dbbuffer.JRecord;
import jet.datastream.CTGridInfo;
import jet.datastream.Communicator;
import jet.datastream.DSBody;
import jet.datastream.DSContainer;
import jet.datastream.DSCrossTab;
import jet.datastream.DSGroup;
import jet.datastream.DSPage;
import jet.datastream.DSSection;
import jet.datastream.DSTabular;
import jet.datastream.DSTemplatible;
import jet.datastream.DataStream;
import jet.datastream.JRObjectResult;
import jet.report.JetRptObject;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPageStart;
import jet.report.JetRptSectionObject;
import jet.reportset.JetRptReport;
import jet.rptengine.JCommunicator;
import jet.rptservice.api.design.BrowseInfo;
import jet.rptservice.api.design.DrillPathInfo;
import jet.rptservice.api.exception.JRScheduleException;
import jet.security.PageFilter;
import jet.server.util.nls.PropertyMessageResourcesFactory;
import jet.server.util.nls.PropertyMessageResourcesFactoryUtils;
import jet.util.DbValueComparer;
import jet.util.HeadlessHelper;
import jet.web.dhtml.drillpath.ComponentDrillPath;
import jet.web.dhtml.drillpath.DrillPath;
import jet.web.dhtml.drillpath.DrillPathNode;

/**
 * The synchronized methods share the sheet's own monitor, and getDSPage also waits on that monitor
 * while the engine has not produced a first page.
 */
public class DHTMLRptSheet
{
	/**
	 * displayName falls back to rptId in the constructor when the report set has no display name
	 * or the lookup fails.
	 */
	private String rptId = null, rptSetId = null, sessionId = null, displayName = null;
	private boolean saved = true;
	private String rptPath = null;
	private int pageNum = 1;
	/**
	 * A value of -1 means the page count is not known yet, and canDoNextPage and canDoLastPage
	 * then allow moving forward.
	 */
	private int totalPageNum = -1;
	/**
	 * Used only in RSD mode. getDSPage creates it on first use and fills it with pages keyed by
	 * the page number as a string, such as "3". destroy drops it.
	 */
	public Hashtable rsdDSPages = null;
	/**
	 * objectMapByKey maps keys "d0", "d1" and so on to the page's result objects, and rstObjMap
	 * maps each result back to its key. init rebuilds both for every exported page.
	 */
	private Map objectMapByKey;
	private Map rstObjMap;
	/**
	 * templateMap maps keys "o0", "o1" and so on to templates, and templateKeyMap holds the
	 * reverse mapping.
	 */
	private Map templateMap;
	private Map templateKeyMap;
	/**
	 * These counters supply the numeric part of the "d" and "o" keys. init resets them to zero.
	 */
	private int dataCount = 0, objectCount = 0;
	int zoomValue = 0;

	/**
	 * defResolution comes from the report set or, when that is not positive, from the screen.
	 * curResolution is defResolution scaled by the zoom percent. engineResolution starts equal to
	 * defResolution and is replaced by the communicator's resolution on each export.
	 */
	private int defResolution = -1, curResolution = -1, engineResolution = -1;
	/**
	 * The limit is in seconds, and zero or a negative value turns the timeout off in isTimeout.
	 */
	public int reportTimeOut = 300;
	private HashMap compTypeCounts = null; //store the number of each type of component.
	public int currentToolBarId = 0;
	private boolean adhoc = true, locked = false;
	private DHTMLExporter exporter = null;
	private int browserType = 0;
	private Search search;

	public boolean enableNLS = false;
	public String encoding = null, country = null, language = null;
	public Hashtable groups = null;
	public Hashtable expandItem = null;
	private Hashtable crosstabCells = null;
	/**
	 * Read from the first data stream on each export and left at 1 until then.
	 */
	private int ie = 1;

	// find & replace support in the view frame
	private Find find, mdTarget;
	private boolean heightLight = false;
	private boolean destroyed = false;
	/**
	 * Reset by updateTimer and compared against reportTimeOut in isTimeout.
	 */
	private long lastUpdateTime = System.currentTimeMillis();
	/**
	 * Store the last sort and filter dialog state, returned by getDlgStatus under "sort" and
	 * "filter".
	 */
	private Vector sortStatus, filterStatus;
	private DHTMLWebAction webAction = null;
	private byte[] byteContent = null;
	private boolean rsd = false;
	private boolean pipeLineMode = false;
	private boolean finishPipeline = false;
	private int pipelineThreadId = -1;
	private boolean onDemandMode = false;

	/**
	 * Maps browseKey(instName, gTreeIdx) to the root BrowseInfoNode of that component's browse
	 * tree.
	 */
	private Hashtable browseNodes = new Hashtable();
	public Hashtable valueDisplayFormat = null;
	public Hashtable valueInputFormat = null;
	/**
	 * A key's presence marks a toolbar as used, and the stored value is always "true".
	 */
	private Hashtable usedToolbars = new Hashtable();

	private String style = null;
	private boolean oldReport = false;

	/**
	 * Sheets form a chain in which each sheet's detail is the next sheet and master the previous
	 * one. head points at the first sheet for every sheet after it and stays null on the first
	 * sheet itself.
	 */
	private DHTMLRptSheet master = null, detail = null, head = null;

	// drill to report
	private String gotoColumnName = null;
	private boolean link = false;
	// opened in a window of its own: closing the sheet leaves its report set open
	boolean openedInNewWindow = false;
	/**
	 * gotoRecord and the column name supply the link field value parsed on demand.
	 * linkFieldValueInput is a value set directly, and it overrides gotoRecord while it is set.
	 */
	private JRecord gotoRecord = null;
	private String linkFieldValueInput = null;
	private String linkFieldValueCache = null;

	/**
	 * Maps a component inst name to a Vector of DrillPathInfo steps in the order they were
	 * recorded. A null entry is a step recorded with an action op different from the info's own.
	 */
	private Hashtable drillPathInfos = new Hashtable();
	/**
	 * Holds steps removed by undoDrillPath so that redoDrillPath can push them back, newest on
	 * top.
	 */
	private Stack redoStack = new Stack();
	private ComponentDrillPath currentPath = null;

	private List groupNameList = new ArrayList();

	/**
	 * A fallback position used when a truncate step cannot be located. Element 0 is the drill path
	 * level and element 1 is the node index within that level.
	 */
	private int[] groupNodeIndex = new int[2];

	// cached group panel names
	private String groupPanelNamesCache = null;
	/**
	 * Set together by setSelectedComp. getDrillPath fills selectedInstName from the current path
	 * when it is still null.
	 */
	private String selectedTreeIdx = null;
	private String selectedInstName = null;

	private boolean logicPage = false;
	DHTMLService service = DHTMLService.getInstance();
	private DHTMLSession session;
	private DHTMLRptSet rptSet;
	/**
	 * Filled once from the exporter by initMainRptSetId and exposed through getGridImagePath and
	 * setGridImagePath.
	 */
	private String mainRptSetId = null;
	private boolean goToDetailMode = false;

	String gotoRptSetId, gotoRptId, gotoValueText;
	boolean hasGotoReport = false, pending = false;
	/**
	 * The number of three-space indents getGotoValue(true) puts before gotoValueText.
	 */
	int gotoIndent = 1;

	public DHTMLRptSheet(String curPath, String sessionId, String rptSetId, String rptId)
		throws JDException
	{
		this.rptId = rptId;
		this.rptSetId = rptSetId;
		this.sessionId = sessionId;

		// The working folder for this sheet is created at the end of the constructor and deleted
		// by destroy.
		rptPath = curPath + File.separator + rptId;
		File f = new File(rptPath);

		objectMapByKey = new Hashtable();
		rstObjMap = new Hashtable();
		templateMap = new Hashtable();
		templateKeyMap = new Hashtable();
		compTypeCounts = new HashMap();

		groups = new Hashtable();
		expandItem = new Hashtable();
		crosstabCells = new Hashtable();
		// A failed display-name lookup is ignored on purpose, because the check below supplies
		// rptId instead.
		try
		{
			displayName = service.ds.getReportSetById(rptSetId).getReport(rptId).getDisplayName();
		}
		catch (Exception e)
		{
		}
		if (displayName == null || displayName.equals(""))
			displayName = rptId;
		// The zoom is a percent. With zoom 150 and a default of 96, curResolution is (int)(1.5 *
		// 96) = 144.
		zoomValue = service.getDHTMLConfig().getZoomValue(sessionId, rptSetId);
		session = DHTMLService.getInstance().getDHTMLSession(this.sessionId);
		rptSet = service.getDHTMLRptSet(this.sessionId, this.rptSetId);
		defResolution = rptSet.getDefResolution();
		// Zero or a negative value from the report set means no default is set, so the screen
		// resolution is used.
		if (defResolution <= 0)
			defResolution = HeadlessHelper.getScreenResolution();
		curResolution = (int) (zoomValue / 100.0 * defResolution);
		engineResolution = defResolution;

		sortStatus = filterStatus = null;
		webAction = new DHTMLWebAction();

		pipeLineMode = rptSet.isPipeLineMode();
		onDemandMode = rptSet.isOnDemandMode();
		rsd = rptSet.isRsd();

		try
		{
			/* a report whose body holds no page start/end object is treated as an old report. */
			if (!rsd)
			{
				// Fetching page 1 through getDSPage also sets pageNum and totalPageNum as a side
				// effect. It can block until the engine has produced a page.
				Communicator com = service.ds.getCommunicator(rptSetId, rptId);
				DSPage dspage = getDSPage(com, 1);
				Vector children = dspage.getChildren();
				// Only the first DSBody on the page is examined. oldReport is decided from the
				// children of that body's template.
				outer: for (int i = 0; i < children.size(); i++)
				{
					JRObjectResult or = dspage.getObject(i);
					if (or instanceof DSBody)
					{
						Object o = (JetRptObject) or.getTemplate();
						Vector subChildren = (Vector) ((JetRptObject) o).getChildren();
						// oldReport is set to true for each child until a page start or page end
						// is found, which sets it to false and stops the scan. An empty child list
						// leaves the default, false.
						for (int k = 0; k < subChildren.size(); k++)
						{
							Object end = subChildren.get(k);
							if (end instanceof JetRptPageStart || end instanceof JetRptPageEnd)
							{
								setOldReport(false);
								break;
							}
							else
								setOldReport(true);
						}
						break outer;
					}
				}

				// determine whether the current report is in logic page mode
				setLogicPage(service.ds.getReport(this.rptSetId, rptId, null).getPageMode().equalsIgnoreCase("logic_page"));
			}

			// An empty or missing CSS file name leaves style as the empty string rather than null.
			String cssFile = service.ds.getCSSFileName(this.rptSetId, rptId);
			if (cssFile != null && !cssFile.equals(""))
			{
				style = cssFile;
			}
			else
				style = "";
		}
		catch (JRScheduleException e)
		{
			if (JDLog.isError(2))
				JDLog.error(2, e);
			// When this exception is thrown the logic-page flag is not set and stays false.
			style = "";
		}
		catch (JRStopEngineException e)
		{
			if (JDLog.isError(2))
				JDLog.error(2, e);
			// When the engine stops, style is never assigned and stays null.
			oldReport = false;
		}
		// The folder is created only after all lookups above. An existing directory is kept, and a
		// failed mkdir aborts construction with a JDException.
		if (!f.isDirectory() && !f.mkdir())
		{
			if (JDLog.isError(2))
				JDLog.error(2, 2910029, rptPath);
			throw new JDException(910006, new Object[] { rptPath });
		}
	}

	/**
	 * Returns early when already destroyed, so a second call does nothing. It releases the
	 * exporter, search, links, caches and the working folder.
	 */
	public void destroy()
	{
		if (destroyed)
			return;
		if (exporter != null)
		{
			exporter.clear();
			exporter = null;
		}
		if (search != null)
		{
			search.clear();
			search = null;
		}

		// Only the master's link to this sheet is cleared here. Any detail sheet keeps its own
		// master reference.
		if (master != null)
		{
			master.detail = null;
		}
		clearLinkFieldCache();
		gotoRecord = null;
		master = null;
		detail = null;
		head = null;
		if (drillPathInfos != null)
		{
			drillPathInfos.clear();
			drillPathInfos = null;
		}
		if (redoStack != null)
		{
			redoStack.clear();
			redoStack = null;
		}
		currentPath = null;
		groupNameList.clear();
		clearOnDemandPages();
		if (objectMapByKey != null)
		{
			objectMapByKey = null;
		}
		if (rstObjMap != null)
		{
			rstObjMap = null;
		}
		if (templateMap != null)
		{
			templateMap = null;
		}
		if (templateKeyMap != null)
		{
			templateKeyMap = null;
		}

		if (rsdDSPages != null)
			rsdDSPages = null;
		// From this point isTimeout reports true for the sheet, whatever the elapsed time.
		destroyed = true;
		if (expandItem != null)
		{
			expandItem.clear();
			expandItem = null;
		}
		if (groups != null)
		{
			groups.clear();
			groups = null;
		}
		if (crosstabCells != null)
		{
			crosstabCells.clear();
			crosstabCells = null;
		}
		// Removes the working folder created by the constructor.
		DToolkit.deleteFile(rptPath);
		clearBrowseNodes();
	}

	/**
	 * Each call builds a new exporter, and the sheet keeps it only after the export succeeds.
	 */
	public byte[] exportReport(Communicator com) throws JDException
	{
		DHTMLExporter _exporter = new DHTMLExporter();
		_exporter.setBrowserType(browserType);
		// The engine's resolution replaces engineResolution before the page is fetched, so
		// getEngineRes reports the value used for this export.
		engineResolution = com.getResolution();

		DSPage dspage = null;
		try
		{
			dspage = getDSPage(com, pageNum);
			// If the engine stops while the page is fetched, an empty byte array is returned and
			// the previous exporter and key maps stay as they were.
			ie = ((DataStream) (Object) com.getDataStream(0)).ie();
		}
		catch (JRStopEngineException e)
		{
			// abort the snapshot action
			return new byte[0];
		}

		// init must run before exportReport so that the exporter sees "d" and "o" keys for this
		// page.
		init(dspage);
		// The exporter gets a copy of the template map, so a later init that clears templateMap
		// does not empty the exporter's map.
		_exporter.setTmplIdMap((Hashtable) ((Hashtable) templateMap).clone());
		_exporter.I(com);
		byte[] bResult = _exporter.exportReport(this, dspage);
		// An older exporter is cleared before the new one replaces it.
		if (exporter == null)
			exporter = _exporter;
		else
		{
			exporter.clear();
			exporter = null;
			exporter = _exporter;
		}
		// Runs after the exporter field is set, because initMainRptSetId calls into the exporter.
		initMainRptSetId();
		return bResult;
	}

	/**
	 * Fills mainRptSetId once from the exporter using the report set's grid size and color. Errors
	 * are logged and leave it null, so the next export tries again.
	 */
	private void initMainRptSetId()
	{
		if (mainRptSetId == null)
		{
			try
			{
				mainRptSetId = exporter.I(rptSet.getGridSize(), rptSet.getGridColor());
			}
			catch (JDException e)
			{
				if (JDLog.isError(3))
					JDLog.error(3, e);
			}
			catch (Exception e)
			{
				if (JDLog.isError(3))
					JDLog.error(3, e);
			}
		}
	}

	/**
	 * Returns the page for baseNum and updates pageNum and totalPageNum. The mode checks run in
	 * this order: on-demand with a JCommunicator, then pipeline, then RSD, then plain. In every
	 * mode a request past the end ends up on the last available page.
	 */
	public synchronized DSPage getDSPage(Communicator com, int baseNum) throws JRStopEngineException
	{
		DSPage dspage = null;
		int pageNumber = baseNum;
		// Page 0 is treated as page 1.
		if (pageNumber == 0)
			pageNumber = 1;
		// Blocks until the engine has at least one page. wait releases the monitor, so other
		// synchronized calls on this sheet can run meanwhile.
		while (com.getPageNum() < 1)
		{
			try
			{
				wait(50);
			}
			catch (InterruptedException e)
			{
				if (JDLog.isError(2))
					JDLog.error(2, e);
			}
		}

		if (isOnDemandMode() && com instanceof JCommunicator)
		{
			dspage = ((JCommunicator) com).getOnDemandPage(pageNumber);
			// A page numbered differently from the request is taken as the last page. Asking for
			// page 12 and getting page 9 sets both totalPageNum and pageNum to 9.
			if (dspage.getPageNum() != pageNumber)
			{
				this.totalPageNum = dspage.getPageNum();
				this.pageNum = totalPageNum;
			}
			else
			{
				// The total is known only once the engine has finished, and otherwise it stays -1.
				if (com.isEngineFinished())
				{
					this.totalPageNum = com.getPageNum();
					this.pageNum = dspage.getPageNum();
				}
				else
				{
					this.totalPageNum = -1;
					this.pageNum = dspage.getPageNum();
				}
			}
		}
		else if (isPipeLineMode())
		{
			if (com instanceof JCommunicator)
			{
				// Once the pipeline has finished, -1 or a number past the end is clamped to the
				// last page.
				if (this.isFinishPipeline())
				{
					if (pageNumber == -1 || pageNumber > com.getPageNum())
						pageNumber = com.getPageNum();
					this.totalPageNum = com.getPageNum();
					this.pageNum = pageNumber;
				}
				else
				{
					// A request for -1 means the last page, so the call blocks, polling every 50
					// ms, until the engine has finished.
					if (pageNumber == -1)
					{
						while (!com.isEngineFinished())
						{
							try
							{
								Thread.sleep(50);
							}
							catch (Exception e)
							{
								if (JDLog.isError(2))
									JDLog.error(2, e);
							}
						}
						pageNumber = com.getPageNum();
						this.totalPageNum = com.getPageNum();
						this.pageNum = pageNumber;
					}
					else if (pageNumber > com.getPageNum())
					{
						// The loop polls every 50 ms until enough pages exist or the engine
						// finishes. If the engine finishes first, the request is clamped: asking
						// for page 20 when the engine stops at 15 yields page 15 with a total of
						// 15.
						while (pageNumber > com.getPageNum())
						{
							if (com.isEngineFinished())
							{
								pageNumber = com.getPageNum();
								this.totalPageNum = com.getPageNum();
								this.pageNum = pageNumber;
								break;
							}
							else
							{
								try
								{
									Thread.sleep(50);
								}
								catch (Exception e)
								{
									if (JDLog.isError(2))
										JDLog.error(2, e);
								}
								this.totalPageNum = -1;
								this.pageNum = pageNumber;
							}
						}
					}
					else
					{
						this.totalPageNum = -1;
						this.pageNum = pageNumber;
					}
				}
				// A failed fetch in this branch returns null without falling back to another page.
				try
				{
					dspage = com.getPage(pageNumber);
				}
				catch (Exception e)
				{
					dspage = null;
				}

			}
			else
			{
				// Without a JCommunicator a null or failed fetch falls back to the last page. The
				// total comes from a PageFilter when the communicator is one.
				try
				{
					dspage = com.getPage(pageNumber);
				}
				catch (Exception e)
				{
					dspage = null;
				}
				if (dspage == null)
				{
					pageNumber = com.getPageNum();
					dspage = com.getPage(pageNumber);
				}

				if (com instanceof PageFilter)
					this.totalPageNum = ((PageFilter) com).getPageNum();
				else
					this.totalPageNum = com.getPageNum();
				this.pageNum = pageNumber;
			}
		}
		else if (isRsd())
		{
			// RSD pages are cached by page number. On a cache hit pageNum and totalPageNum are not
			// updated.
			if (rsdDSPages == null)
				rsdDSPages = new Hashtable(); //add for RSD report, cache the report pages by key:pageNumber

			dspage = (DSPage) rsdDSPages.get(String.valueOf(pageNumber));

			if (dspage == null)
			{
				dspage = com.getPage(pageNumber);
				// When the requested page does not exist, the last page is used and cached under
				// its own number, not under the number requested.
				if (dspage == null)
				{
					pageNumber = com.getPageNum();
					dspage = (DSPage) rsdDSPages.get(String.valueOf(pageNumber));
					if (dspage == null)
					{
						dspage = com.getPage(pageNumber);
						rsdDSPages.put(String.valueOf(pageNumber), dspage);
					}
				}
				else
					rsdDSPages.put(String.valueOf(pageNumber), dspage);

				this.pageNum = pageNumber;
				this.totalPageNum = com.getPageNum();
			}
		}
		else
		{
			// The plain mode uses the same last-page fallback as the pipeline branch, but without
			// a cache.
			try
			{
				dspage = com.getPage(pageNumber);
			}
			catch (Exception e)
			{
				dspage = null;
			}
			if (dspage == null)
			{
				pageNumber = com.getPageNum();
				dspage = com.getPage(pageNumber);
			}

			this.pageNum = pageNumber;
			this.totalPageNum = com.getPageNum();
		}

		return dspage;
	}

	public synchronized int getTotalPageNum()
	{
		return totalPageNum;
	}

	public synchronized void setTotalPageNum(int i)
	{
		totalPageNum = i;
	}

	/**
	 * Refreshes the total from the communicator's physical page count except in pipeline and
	 * on-demand modes. For RSD the engine page count replaces it, read from the rsd field rather
	 * than through isRsd.
	 */
	public synchronized int getTotalPageNum(Communicator com)
	{
		if (com != null && !isPipeLineMode() && !isOnDemandMode())
		{
			totalPageNum = com.getPhysicalTotalPageNum();
		}
		if (rsd)
			totalPageNum = com.getPageNum();

		return totalPageNum;
	}

	public boolean isPipeLineMode()
	{
		return pipeLineMode;
	}

	protected void setPipeLineMode(boolean pipeLineMode)
	{
		this.pipeLineMode = pipeLineMode;
	}

	/**
	 * Creates an exporter on first use when no export has happened yet, so CSS can be published
	 * before the first page.
	 */
	public void publishCss(PrintWriter pw) throws JDException
	{
		if (exporter == null)
		{
			exporter = new DHTMLExporter();
			exporter.setBrowserType(browserType);
		}
		exporter.publishCss(this, pw);
	}

	/**
	 * Rebuilds every key map for a page. A null page is logged and rejected with a JDException.
	 */
	synchronized void init(DSPage pg) throws JDException
	{
		if (pg == null)
		{
			if (JDLog.isError(2))
				JDLog.error(2, 2910252);
			throw new JDException(910034);
		}
		// The four maps and the counters restart for each page, so a key such as "d0" always
		// refers to the current page.
		objectMapByKey.clear();
		rstObjMap.clear();
		templateMap.clear();
		templateKeyMap.clear();
		// Only the tabular count is changed later, in registerResult. The other three counts stay
		// 0.
		compTypeCounts.put("COM_TYPE_CROSSTABLE", new Integer(0));
		compTypeCounts.put("COM_TYPE_TABLE", new Integer(0));
		compTypeCounts.put("COM_TYPE_TABULAR", new Integer(0));
		compTypeCounts.put("COM_TYPE_CHART", new Integer(0));

		dataCount = objectCount = 0;
		List children = pg.getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			JRObjectResult os = (JRObjectResult) children.get(i);
			// For non-RSD pages the templates come from the subreport definitions. After each
			// top-level result, every subreport's children are registered under the next "o" keys.
			if (!rsd)
			{
				registerResult(os);

				String[] keys = service.getSubReportKeys(rptSetId, rptId);

				for (int j = 0; j < keys.length; j++)
				{
					JetRptReport subRpt = null;
					try
					{
						subRpt = service.ds.getReport(rptSetId, rptId, keys[j]);
					}
					catch (JRScheduleException e)
					{
						// A schedule failure while loading a subreport aborts init as a
						// JDException.
						throw new JDException(e);
					}
					List subChildren = subRpt.getChildren();
					for (int m = 0; m < subChildren.size(); m++)
						registerObject((JetRptObject) subChildren.get(m));
				}
			}
			else
				registerResult(os);
		}
	}

	/**
	 * Gives a page result its "d" key and then recurses into the results it holds, so a container
	 * is numbered before its children. DSGroup results are skipped together with everything under
	 * them.
	 */
	private void registerResult(JRObjectResult os)
	{
		if (os instanceof DSGroup)
			return;

		// The wrapper is unwrapped, so the registered key belongs to the underlying result.
		JRObjectResult realObject = DHTMLExporter.getRealObject(os);
		realObject.getTemplate().getInvisible(realObject);

		// Results are numbered in visit order. The third result registered gets "d2".
		put(objectMapByKey, rstObjMap, realObject, dataCount, "d");
		dataCount++;

		// for RSD reports register the template as well
		if (rsd)
		{
			// RSD pages have no subreport pass, so each result's template is registered here as it
			// is met.
			put(templateMap, templateKeyMap, realObject.getTemplate(), objectCount, "o");
			objectCount++;
		}

		// Crosstab cells are reached through every grid info row and every cell's children.
		if (realObject instanceof DSCrossTab)
		{
			Vector gridInfoss = ((DSCrossTab) realObject).getGridInfos();
			for (int i = 0; i < gridInfoss.size(); i++)
			{
				Vector gridInfos = (Vector) gridInfoss.elementAt(i);
				for (int j = 0; j < gridInfos.size(); j++)
				{
					Vector children = ((CTGridInfo) gridInfos.elementAt(j)).getChildren();
					for (int k = 0; k < children.size(); k++)
						registerResult((JRObjectResult) children.elementAt(k));
				}
			}
		}
		else if (realObject instanceof DSContainer)
		{
			// count the tabulars
			if (realObject instanceof DSTabular)
			{
				// The "COM_TYPE_TABULAR" entry must already exist, which init ensures.
				int count = ((Integer) (compTypeCounts.get("COM_TYPE_TABULAR"))).intValue();
				count++;
				compTypeCounts.put("COM_TYPE_TABULAR", new Integer(count));
			}
			List children = ((DSContainer) realObject).getChildren();
			for (int i = 0; i < children.size(); i++)
				registerResult((JRObjectResult) children.get(i));
		}
	}

	/**
	 * Unknown component types count as 0.
	 */
	public int getCompCount(String compType)
	{
		if (compTypeCounts.containsKey(compType))
			return ((Integer) compTypeCounts.get(compType)).intValue();
		else
			return 0;
	}

	/**
	 * Registers a template and then all of its descendants depth-first, parent before children.
	 * Any failure, including a child that is not a JetRptObject, is rethrown as a JDException.
	 */
	private void registerObject(JetRptObject tmpl) throws JDException
	{
		put(templateMap, templateKeyMap, tmpl, objectCount, "o");
		objectCount++;
		try
		{
			if (tmpl instanceof JetContainable)
			{
				List children = ((JetContainable) tmpl).getChildren();
				for (int i = 0; i < children.size(); i++)
					registerObject((JetRptObject) children.get(i));
			}
		}
		catch (Exception e)
		{
			throw new JDException(e);
		}
	}

	/**
	 * Builds the key from the type and the count, so "o" and 5 give "o5", and stores both
	 * directions. If the same object is put twice, the reverse map keeps only the later key.
	 */
	private void put(Map map1, Map map2, Object val, int count, String type)
	{
		String key = type + count;
		if (map1 != null)
			map1.put(key, val);
		if (map2 != null)
			map2.put(val, key);
	}

	Map getObjectMapByKey()
	{
		return objectMapByKey;
	}

	public Map getRstObjMap()
	{
		return rstObjMap;
	}

	Map getTemplateKeyMap()
	{
		return templateKeyMap;
	}

	/**
	 * Accepts "d" keys only. A null key returns null.
	 */
	JRObjectResult getResultByKey(String key)
	{
		return key == null ? null : (JRObjectResult) objectMapByKey.get(key);
	}

	JetRptObject getTemplateByKey(String key)
	{
		// Looks the key up among results, not templates, and returns that result's template.
		return key == null ? null : (JetRptObject) ((JRObjectResult) objectMapByKey.get(key)).getTemplate();
	}

	String getInstNameByKey(String key)
	{
		return getTemplateByKey(key).getInstName();
	}

	public synchronized int getCurPageNum()
	{
		return pageNum;
	}

	public synchronized void setCurPageNum(int curPageNumber)
	{
		pageNum = curPageNumber;
	}

	int getZoomValue()
	{
		return zoomValue;
	}

	void setZoomValue(int zoomInt)
	{
		zoomValue = zoomInt;
	}

	public void setBrowserType(int bt)
	{
		browserType = bt;
	}

	public int getBrowserType()
	{
		return browserType;
	}

	public Search getSearch()
	{
		return search;
	}

	public void setSearch(Search search)
	{
		this.search = search;
	}

	public int getIe()
	{
		return ie;
	}

	public String getRptId()
	{
		return rptId;
	}

	public void setRptId(String id)
	{
		rptId = id;
	}

	public String getRptSetId()
	{
		return rptSetId;
	}

	public String getSessionId()
	{
		return sessionId;
	}

	public String getPath()
	{
		return rptPath;
	}

	public void initGroupforExport()
	{
		groups.clear();
		expandItem.clear();
	}

	public void setLocked(boolean _locked)
	{
		locked = _locked;
	}

	public boolean getLocked()
	{
		return locked;
	}

	public int getCurResolution()
	{
		return curResolution;
	}

	public int getDefResolution()
	{
		return defResolution;
	}

	public void setCurResolution(int res)
	{
		curResolution = res;
	}

	public void setDefResolution(int res)
	{
		defResolution = res;
	}

	public void setExpandCrosstabState(String instName, Boolean state)
	{
		crosstabCells.put(instName.intern(), state);
	}

	public Hashtable getExpandCrosstabState()
	{
		return crosstabCells;
	}

	public void initCrosstabforExport()
	{
		crosstabCells.clear();
	}

	public void setSelectedComp(String _idx, String _instName)
	{
		selectedTreeIdx = _idx;
		selectedInstName = _instName;
	}

	public String getSelectedComp()
	{
		return selectedInstName;
	}

	public String getCurEngineKey()
	{
		return selectedTreeIdx;
	}

	/**
	 * Uses the info's own action op, so the step is always recorded and never recorded as a null
	 * placeholder. A null info is ignored.
	 */
	public void addDrillPath(String compInstName, DrillPathInfo drillPathInfo)
	{
		if (drillPathInfo != null)
			addDrillPath(drillPathInfo.getActionOp(), compInstName, drillPathInfo);
	}

	public void addDrillPath(int actionOp, String compInstName, DrillPathInfo drillPathInfo)
	{
		if (drillPathInfo == null)
			return;
		// The step list for a component is created on first use.
		Vector path = (Vector) drillPathInfos.get(compInstName);
		if (path == null)
		{
			path = new Vector();
			drillPathInfos.put(compInstName, path);
		}
		// When the op does not match, a null is stored in place of the step, so the list still
		// grows by one. findDrillPath and lastActionKind skip these nulls.
		if (actionOp == drillPathInfo.getActionOp())
			path.add(drillPathInfo);
		else
		{
			path.add(null);
		}
	}

	/**
	 * Selects the only filter component and loads its drill path when none is recorded yet.
	 */
	void loadFilterComponents()
	{
		try
		{
			String[] ps = service.getDHTMLDataInfo().getFilterComponents(rptSetId, rptId, null);
			// A component is selected only when exactly one filter component exists. With none or
			// several, nothing changes.
			if (ps != null && ps.length == 1)
			{
				Vector v = (Vector) drillPathInfos.get(ps[0]);
				if (v == null || v.size() == 0)
				{
					setSelectedComp(null, ps[0]);
					addDrillPath(ps[0], service.ds.getDrillPathInfo(rptSetId, rptId, null, ps[0]));
				}
			}
		}
		catch (JRScheduleException e)
		{
			if (JDLog.isError(2))
				JDLog.error(2, e);
		}
	}

	/* reset group path when a data Object reselect */
	public void clearDrillPath(String compInstName)
	{
		// The redo stack is emptied too, so a later redo cannot replay a step from before the new
		// selection.
		redoStack.clear();
		Vector path = (Vector) drillPathInfos.get(compInstName);
		if (path != null)
			path.clear();
		if (currentPath != null)
		{
			currentPath.clear();
		}
		currentPath = null;
	}

	public boolean hasDrillPath(String compInstName)
	{
		Vector v = (Vector) drillPathInfos.get(compInstName);
		return (v != null && v.size() > 0);
	}

	/* remove a node from group bar when back action occurs */
	public void undoDrillPath(String compInstName, DrillPathInfo erasedPath)
	{
		// With no recorded steps, erasedPath is added and then moved at once to the redo stack.
		// For a component without a list, that list is not stored in drillPathInfos.
		Vector path = (Vector) drillPathInfos.get(compInstName);
		if (path == null)
			path = new Vector();
		if (path.size() == 0)
			path.add(erasedPath);
		// Moves the newest step to the redo stack, so steps [A, B] become [A] with B on top.
		redoStack.push(path.remove(path.size() - 1));
	}

	/* add a node to group bar when forward action occurs */
	public void redoDrillPath(String compInstName)
	{
		// Precondition: redoStack must not be empty, because Stack.pop throws EmptyStackException
		// then. Nothing is popped when the component has no list.
		Vector path = (Vector) drillPathInfos.get(compInstName);
		if (path != null)
			path.add(redoStack.pop());
	}

	public synchronized void addDetail(DHTMLRptSheet rptSheet)
	{
		if (rptSheet != null)
		{
			// A new detail gets this sheet's head, or this sheet itself when this is the first.
			// For A, then B, then C, both B and C get head A.
			rptSheet.head = head == null ? this : head;
			rptSheet.master = this;
			detail = rptSheet;
		}
	}

	/**
	 * Sets the head of this sheet and of every sheet below it along the detail links.
	 */
	public synchronized void setHead(DHTMLRptSheet headRptSheet)
	{
		DHTMLRptSheet firstRptSheet = this;
		while (firstRptSheet != null)
		{
			firstRptSheet.head = headRptSheet;
			firstRptSheet = firstRptSheet.detail;
		}
	}

	/**
	 * Returns the sheet to show next. That is null when this was the only sheet, the detail when
	 * the first sheet closes, and the master otherwise. Closing a sheet also closes every sheet
	 * below it.
	 */
	public synchronized DHTMLRptSheet close()
	{
		DHTMLRptSheet activedRptSheet = null;
		// Closing the first sheet keeps the rest of the chain, and its detail becomes the new
		// first sheet.
		if (master == null)
		{
			if (detail == null)
			{ //only one report in chain
				head = null;
				destroy();
				return activedRptSheet;
			}
			//the head member in the detail will be change.
			detail.master = null;
			detail.head = null;
			//head member in other rptsheets in the Detail-chain will be replaced.
			if (detail.detail != null)
				detail.detail.setHead(detail);
			// For a chain A, B, C, closing A leaves B with no master and no head and gives C head
			// B.
			head = null;
			activedRptSheet = detail;
			detail = null;
			destroy();
			return activedRptSheet;
		}

		DHTMLRptSheet beCloseRptSheet = this;
		// A middle or last sheet closes together with all its details, and its master becomes
		// active.
		activedRptSheet = master;
		//head member in other rptsheets in the Detail-chain will be replaced.
		setHead(null);

		// Walks down the detail chain from this sheet. Each sheet is cut from its master before
		// destroy, and the loop reads detail before destroy clears it, so the walk reaches every
		// sheet in the chain.
		while (beCloseRptSheet != null)
		{
			DHTMLRptSheet nextRptSheet = beCloseRptSheet.detail;
			beCloseRptSheet.master.detail = null;
			beCloseRptSheet.master = null;
			beCloseRptSheet.destroy();
			beCloseRptSheet = nextRptSheet;
		}
		return activedRptSheet;
	}

	/**
	 * Precondition: master must be set. Only this sheet leaves the chain, and its own detail link
	 * is kept.
	 */
	synchronized void detachFilter()
	{
		master.detail = null;
		master = null;
		head = null;
	}

	/**
	 * The list always holds exactly one element. Building it also updates currentPath through
	 * getDrillPath.
	 */
	public synchronized List getLinkChain()
	{
		List chain = new ArrayList();
		chain.add(getDrillPath());
		return chain;
	}

	private boolean isPopupDetailLink()
	{
		return rptSet != null && rptSet.popupDetailLink;
	}

	private boolean hasShowMasterReport()
	{
		return session != null && session.showMasterReport;
	}

	ComponentDrillPath getCurrentPath()
	{
		return currentPath;
	}

	boolean containsGroupName(String gpName)
	{
		return groupNameList.contains(gpName);
	}

	void addGroupName(String gpName)
	{
		groupNameList.add(gpName);
	}

	String getGroupPanelNames()
	{
		return groupPanelNamesCache;
	}

	void setGroupNodeIndex(int[] index)
	{
		groupNodeIndex = index;
	}

	/**
	 * Chooses and builds the drill path shown for the current selection and stores it in
	 * currentPath. Goto-detail mode comes first, then the component's recorded steps, then, for an
	 * empty result in a master/detail chain, the chain path. When nothing is found, an unnamed
	 * path is created.
	 */
	public ComponentDrillPath getDrillPath()
	{
		// no component selected yet: take it from the current path
		if (selectedInstName == null && currentPath != null)
			selectedInstName = currentPath.getInstName();

		// cache the group panel names of the selected engine
		if (selectedTreeIdx != null)
			groupPanelNamesCache = selectedTreeIdx;

		// the step the engine is at for the component, when it is not the last one recorded
		if (selectedInstName != null)
		{
			try
			{
				DrillPathInfo info = service.ds.getDrillPathInfo(rptSetId, rptId, selectedTreeIdx, selectedInstName);
				Vector steps = (Vector) drillPathInfos.get(selectedInstName);
				// A step is appended only when the engine's info object is a different object from
				// the last one recorded. An equal but distinct object is still added.
				if (steps == null || steps.isEmpty() || steps.lastElement() != info)
					addDrillPath(selectedInstName, info);
			}
			catch (JRScheduleException e)
			{
				if (JDLog.isError(2))
					JDLog.error(2, e);
			}
		}

		ComponentDrillPath path;
		if (goToDetailMode)
			path = buildGotoPath();
		else
			path = findDrillPath(selectedInstName);

		// An empty component path inside a chain is replaced by the chain of reports.
		if ((path == null || path.isEmpty()) && (master != null || detail != null))
			path = buildChainPath();

		// A path is still returned when nothing is found. It is named after the selected
		// component, and its name is null when no component is selected.
		if (path == null)
		{
			path = new ComponentDrillPath(selectedInstName);
			if (selectedInstName != null)
			{
				try
				{
					JetRptObject templ = service.ds.getObjectByInstName(rptSetId, rptId, selectedInstName, selectedTreeIdx);
					applyDisplayName(path, templ);
				}
				catch (Exception e)
				{
				}
			}
		}
		else if (path.getType() == 1)
			setDrillBackLinks(path);

		// Paths of type 1 get back links, and every result is kept as currentPath.
		currentPath = path;
		return path;
	}

	void applyDisplayName(ComponentDrillPath path, JetRptObject tmpl)
	{
		if (tmpl != null)
		{
			String displayName = tmpl.getDisplayName();
			// An object without a display name gets a localized type name instead.
			if (displayName == null || displayName.length() == 0)
				displayName = getTypeName(((DSTemplatible) tmpl).getObjectType());
			path.setDisplay(displayName);
		}
	}

	String getTypeName(int objType)
	{
		PropertyMessageResourcesFactory factory = PropertyMessageResourcesFactoryUtils.getDhtmlResourceFactory(service.getDHTMLConfig().getUILanguage(
				sessionId, rptSetId));

		String typeName = "";
		// Each listed object type code maps to a message key. Any other code yields the empty
		// string.
		switch (objType)
		{
			case 16385 :
			case 262179 :
				typeName = factory.getMessage("31011426");
				break;

			case 64 :
				typeName = factory.getMessage("31011428");
				break;

			case 34 :
				typeName = factory.getMessage("31011427");
				break;

			case 45 :
				typeName = factory.getMessage("31011425");
				break;
		}
		return typeName;
	}

	/**
	 * Builds a type 3 path with one level. Its first node is the origin report, and each further
	 * node is a value along the goto links.
	 */
	private ComponentDrillPath buildGotoPath()
	{
		// for gotoReport hyper link
		DHTMLRptSheet gotoRptSheet = this;
		String gotoRptSetId = this.rptSetId, gotoRptId = this.rptId;
		// Walks back through the main report sets while the sheets are in goto-detail mode, to
		// find the sheet the goto chain started from.
		while (gotoRptSheet.isGoToDetailMode())
		{
			gotoRptSetId = gotoRptSheet.getRptSet().getMainRptSetId();
			gotoRptId = service.getCurReportId(gotoRptSetId);
			gotoRptSheet = session.getDHTMLRptSet(gotoRptSetId).getDHTMLRptSheet(gotoRptId);
		}

		ComponentDrillPath path = new ComponentDrillPath(selectedInstName == null ? rptId : selectedInstName);
		path.setType(3);
		DrillPath dp = new DrillPath("Root");
		DrillPathNode node = new DrillPathNode(gotoRptId, "ROOT");
		if (this != gotoRptSheet)
			node.setLink("changeGotoList(\"" + URLEncoder.encode(gotoRptSheet.getRptSetId()) + "," + URLEncoder.encode(gotoRptId) + "\")");
		dp.addNode(node);
		path.add(0, dp);
		appendGotoNodes(gotoRptSheet, dp);
		return path;
	}

	/**
	 * Recursively appends one node per sheet along the goto links until a sheet has no goto report
	 * or is missing. The current sheet's node gets no link.
	 */
	private void appendGotoNodes(DHTMLRptSheet rptSheet, DrillPath dp)
	{
		if (rptSheet == null || !rptSheet.hasGotoReport())
			return;
		else
		{
			// The unindented value is used, because the node shows the text without the HTML
			// spacing.
			String gotoValue = rptSheet.getGotoValue(false);
			String gotoRptSetId = rptSheet.getGotoRptSetId();
			String gotoRptId = rptSheet.getGotoRptId();
			String link = "changeGotoList(\"" + URLEncoder.encode(gotoRptSetId) + "," + URLEncoder.encode(gotoRptId) + "\")";
			DrillPathNode node = new DrillPathNode(gotoValue, gotoValue);
			dp.addNode(node);
			DHTMLRptSheet nextActive = session.getDHTMLRptSet(gotoRptSetId).getDHTMLRptSheet(gotoRptId);
			if (nextActive != this)
				node.setLink(link);
			appendGotoNodes(nextActive, dp);
		}
	}

	/**
	 * Returns null for a null name. Otherwise it returns a path carrying the display name, which
	 * is empty when no steps were recorded and so lets getDrillPath fall back to the chain path.
	 */
	private ComponentDrillPath findDrillPath(String curCompInstName)
	{
		ComponentDrillPath path = null;
		if (curCompInstName != null)
		{
			try
			{
				path = new ComponentDrillPath(curCompInstName);
				try
				{
					JetRptObject tmpl = service.ds.getObjectByInstName(rptSetId,
							rptId,
							curCompInstName,
							selectedTreeIdx);
					applyDisplayName(path, tmpl);
				}
				catch (Exception e)
				{
				}

				Vector dttVector = (Vector) drillPathInfos.get(curCompInstName);
				if (dttVector != null && dttVector.size() > 0)
				{

					// The path type comes from the newest non-null step.
					path.setType(lastActionKind(dttVector));

					DrillPathInfo dtt = null;
					for (int i = 0; i < dttVector.size(); i++)
					{
						dtt = (DrillPathInfo) dttVector.get(i);
						// Steps are replayed oldest first, because each one rewrites the levels
						// built by the ones before it.
						if (dtt != null)
							applyDrillInfo(path, dtt);
					}

					return path;
				}
			}
			catch (Exception ex)
			{
				if (JDLog.isError(2))
					JDLog.error(2, ex);
			}
		}
		// After an exception this returns the path built so far, which has a name but may be
		// incomplete.
		return path;
	}

	/**
	 * Returns -1 when every entry is a null placeholder.
	 */
	private int lastActionKind(Vector dttVector)
	{
		int cate = -1;
		for (int i = dttVector.size() - 1; i >= 0; i--)
		{
			DrillPathInfo dpInfo = (DrillPathInfo) dttVector.get(i);
			if (dpInfo != null)
			{
				cate = actionKind(dpInfo);
				break;
			}
		}
		return cate;
	}

	/**
	 * Applies one drill step. Swap, insert and remove ops change the levels directly. Every other
	 * op, including truncate after it runs, rebuilds the levels from the step's group panel names,
	 * group names and display names.
	 */
	private void applyDrillInfo(ComponentDrillPath path, DrillPathInfo dtt)
	{
		String[] names = dtt.getGroupPanelNames();
		String[] vals = dtt.getGroupNames();
		String[] disps = dtt.getDisplayNames();

		if (!applyActionKind(path, dtt))
		{
			for (int i = 0; i < names.length; i++)
			{
				// Null display names are replaced with the group value, and the array returned by
				// getDisplayNames is changed in place.
				if (disps[i] == null)
					disps[i] = vals[i];
				// A level missing from the path is created with a single node at position i.
				DrillPath dp = path.getDrillPath(names[i]);
				if (dp == null)
				{
					dp = new DrillPath(names[i]);
					dp.addNode(vals[i], disps[i]);
					path.add(i, dp);
				}
				else
				{
					// A level found at the wrong position is moved to position i, and its nodes
					// are not updated in that pass.
					if (path.indexOf(dp) != i)
					{
						path.add(i, path.remove(path.indexOf(dp)));
					}
					else
					{
						// A new node is added only when the current node's name differs from the
						// value. Either way, the node's full and display values are refreshed from
						// the step.
						DrillPathNode node = dp.getCurrentNode();
						if (node == null || !vals[i].equals(node.getName()))
							node = dp.addNode(vals[i], disps[i]);
						node.setFullValue(getValueComparer(dtt, i));
						node.setValue(valueString(dtt, i));
					}
				}
			}
			// Levels beyond the step's group count are dropped. Levels [Region, Year, Month] with
			// names [Region, Year] lose Month.
			int size = path.size();
			if (size > names.length)
			{
				for (int i = size - 1; i >= names.length; i--)
					path.remove(i);
			}
		}
	}

	/**
	 * Returns true only for the ops that fully handle the step here. Op 102 truncates and then
	 * returns false so that the rebuild still runs.
	 */
	private boolean applyActionKind(ComponentDrillPath path, DrillPathInfo dtt)
	{
		boolean ret = false;
		switch (dtt.getActionOp())
		{
			case 51 :
				swapGroupNames(path, dtt);
				ret = true;
				break;

			case 26 :
				insertGroupNode(path, dtt);
				ret = true;
				break;

			case 63 :
				removeGroupNode(path, dtt);
				ret = true;
				break;
			case 102 :
				truncateDrillPath(path, dtt);
				break;
			default :
		}
		return ret;
	}

	private void swapGroupNames(ComponentDrillPath path, DrillPathInfo dtt)
	{
		String[] expectedNames = dtt.getGroupNames();
		int[] toSwap = new int[] { -1, -1 };
		int index = 0;
		// Collects at most two levels whose current node differs from the expected name. Expected
		// [Year, Region] against current [Region, Year] gives positions 0 and 1.
		for (int i = 0; i < expectedNames.length; i++)
		{
			DrillPath dp = path.getDrillPath(i);
			String cur = dp.getCurrentNode().getName();
			if (!expectedNames[i].equals(cur))
				toSwap[index++] = i;
			if (index > 1)
				break;
		}

		if (index > 0)
		{
			DrillPath dp0 = path.getDrillPath(toSwap[0]);
			DrillPath dp1 = path.getDrillPath(toSwap[1]);
			path.setDrillPath(toSwap[1], dp0);
			path.setDrillPath(toSwap[0], dp1);

			// Both the level positions and their group names are exchanged.
			String gpName = dp0.getGroupName();
			dp0.setGroupName(dp1.getGroupName());
			dp1.setGroupName(gpName);
		}
	}

	private void insertGroupNode(ComponentDrillPath path, DrillPathInfo dtt)
	{
		String[] names = dtt.getGroupPanelNames();
		String[] vals = dtt.getGroupNames();
		String[] disps = dtt.getDisplayNames();

		// The new level goes at the first level that disagrees, or at the last expected position
		// when all agree. Path [Region] with values [Year, Region] inserts Year at 0.
		int index = firstMismatchIndex(path, vals);
		if (index < 0)
			index = vals.length - 1;
		DrillPath dp = new DrillPath("");
		dp.addNode(vals[index], disps[index]);
		path.add(index, dp);
		// Every level is then renamed from the step's group panel names, including the new level,
		// which starts with an empty name.
		for (int i = 0; i < names.length; i++)
			path.getDrillPath(i).setGroupName(names[i]);
	}

	private void removeGroupNode(ComponentDrillPath path, DrillPathInfo dtt)
	{
		String[] names = dtt.getGroupPanelNames();

		// The level removed is the first one that disagrees, or the last level when all agree. The
		// remaining levels are then renamed.
		int index = firstMismatchIndex(path, dtt.getGroupNames());
		if (index < 0)
			index = path.size() - 1;
		path.remove(index);
		for (int i = 0; i < names.length; i++)
			path.getDrillPath(i).setGroupName(names[i]);
	}

	/**
	 * Cuts the nodes of one level back to the node the step refers to. An unresolvable level is
	 * logged and the path is left unchanged.
	 */
	private void truncateDrillPath(ComponentDrillPath path, DrillPathInfo dtt)
	{
		int index = resolveIndex(path, dtt);
		if (index < 0)
		{
			if (JDLog.isError(2))
				JDLog.error(2, 30940028);
			return;
		}

		int nodeIdx = resolveNodeIndex(index, path.getDrillPath(index), dtt);

		DrillPath dp = path.getDrillPath(index);
		if (dp != null)
		{
			// Only the nodes before nodeIdx remain. With 5 nodes and nodeIdx 2, nodes 0 and 1 are
			// kept.
			while (nodeIdx < dp.size())
			{
				dp.removeNode(dp.size() - 1);
			}
		}
	}

	private int resolveIndex(ComponentDrillPath path, DrillPathInfo dtt)
	{
		int index = firstMismatchIndex(path, dtt.getGroupNames());
		// When all levels match, a truncate step uses the first key its value map's iterator
		// yields, or groupNodeIndex[0] when the map is empty.
		if (dtt.getActionOp() == 102 && index < 0)
		{
			Map valMap = dtt.getActionValue();
			if (valMap != null && valMap.size() > 0)
			{
				index = ((Integer) valMap.keySet().iterator().next()).intValue();
			}
			else
			{
				// cannot resolve index, try using sheet level index
				index = groupNodeIndex[0];
			}
		}
		return index;
	}

	/**
	 * Searches from the newest node backwards for one whose name and value string match the step.
	 * When none matches, it falls back to groupNodeIndex[1].
	 */
	private int resolveNodeIndex(int index, DrillPath dp, DrillPathInfo dtt)
	{
		int nodeIndex = -1;
		String[] curVals = dtt.getGroupNames();
		DbValueComparer valComparer = getValueComparer(dtt, index);
		String curVal = valueToString(valComparer);
		// The newest match wins, so a value that repeats in the level resolves to its latest node.
		for (int i = dp.size() - 1; i >= 0; i--)
		{
			if (nodeMatches(dp.getNode(i), curVals[index], curVal))
			{
				nodeIndex = i;
				break;
			}
		}
		if (nodeIndex < 0)
		{
			// cannot resolve last node index, try using high level path index
			nodeIndex = groupNodeIndex[1];
		}
		return nodeIndex;
	}

	/**
	 * Only existing levels are compared, and expected names beyond the path's size are ignored.
	 * Returns -1 when every compared level matches.
	 */
	private int firstMismatchIndex(ComponentDrillPath path, String[] expectedNames)
	{
		int index = -1;
		for (int i = 0; i < expectedNames.length; i++)
		{
			if (i < path.size())
			{
				DrillPath dp = path.getDrillPath(i);
				String cur = dp.getCurrentNode().getName();
				if (!expectedNames[i].equals(cur))
				{
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * DbValueComparer and DbValue entries are converted with the sheet's encoding. A missing entry
	 * or any other type gives null.
	 */
	private String valueString(DrillPathInfo dtt, int index)
	{
		String val = null;
		Map valueMap = dtt.getActionValue();
		if (valueMap != null && valueMap.size() > 0)
		{
			Object obj = valueMap.get(new Integer(index));
			if (obj instanceof DbValueComparer)
				val = valueToString((DbValueComparer) obj);
			else if (obj instanceof DbValue)
				val = DataTools.parseValueToString((DbValue) obj, encoding);
		}
		return val;
	}

	private String valueToString(DbValueComparer valComparer)
	{
		String str = null;
		if (valComparer != null)
			str = DataTools.parseValueToString(valComparer.value, encoding);
		return str;
	}

	/**
	 * Only DbValueComparer entries are returned, and a plain DbValue gives null.
	 */
	private DbValueComparer getValueComparer(DrillPathInfo dtt, int index)
	{
		DbValueComparer valComparer = null;
		Map valueMap = dtt.getActionValue();
		if (valueMap != null && valueMap.size() > 0)
		{
			Object obj = valueMap.get(new Integer(index));
			if (obj instanceof DbValueComparer)
				valComparer = (DbValueComparer) obj;
		}
		return valComparer;
	}

	/**
	 * A null value matches only a node whose value is also null.
	 */
	private boolean nodeMatches(DrillPathNode node, String name, String value)
	{
		boolean matched = false;
		if (node != null && name.equals(node.getName()))
		{
			if (value == null)
				matched = node.getValue() == null;
			else
				matched = value.equals(node.getValue());
		}
		return matched;
	}

	/**
	 * Builds a type 2 path with one level per sheet in the chain, starting from the head, or from
	 * this sheet when it is the head or has none.
	 */
	private ComponentDrillPath buildChainPath()
	{
		ComponentDrillPath path = new ComponentDrillPath("", 2);
		DHTMLRptSheet first = head == null || head == this ? this : head;
		// index counts every sheet, including a skipped head, so setActiveReport(n) addresses the
		// nth sheet of the chain.
		int index = 0;
		while (first != null)
		{
			// The head is left out unless the session shows the master report.
			if (first == head && !hasShowMasterReport())
			{
				first = first.detail;
				index++;
				continue;
			}
			DrillPath dp = new DrillPath(first.rptId);
			DrillPathNode node = new DrillPathNode(first.rptId, first.displayName);
			// Other sheets get a link unless details open as popups. For A, B and C viewed from C,
			// A links to setActiveReport(0), B to setActiveReport(1), and C has no link.
			if (!isPopupDetailLink() && this != first)
			{
				node.setValue(first.displayName);
				node.setLink("setActiveReport(" + index + ")");
			}
			dp.addNode(node);
			String fieldValue = first.getLinkFieldValue();
			if (fieldValue != null)
			{
				// The link field value goes before the report node in the same level.
				dp.addNode(0, new DrillPathNode(fieldValue, fieldValue));
			}
			path.add(dp);
			first = first.detail;
			index++;
		}
		return path;
	}

	private int actionKind(DrillPathInfo dpInfo)
	{
		if (dpInfo == null)
			return -1;
		int ret = dpInfo.getActionOp();
		// A truncate step without values counts as no action, so it does not make the path type 1.
		if (ret == 102)
		{
			// a truncate action only counts when it has a value
			Map valMap = dpInfo.getActionValue();
			if (valMap == null || valMap.size() == 0)
				return -1;
		}
		return getDrillPathType(ret);
	}

	/**
	 * Each listed op code gives type 1, which makes getDrillPath add drill-back links. Any other
	 * code gives -1.
	 */
	public int getDrillPathType(int opCode)
	{
		int ret = -1;
		switch (opCode)
		{
			case 26 :
			case 27 :
			case 32 :
			case 33 :
			case 35 :
			case 36 :
			case 38 :
			case 39 :
			case 50 :
			case 51 :
			case 63 :
			case 64 :
			case 78 :
			case 79 :
			case 80 :
			case 81 :
			case 102 :
				ret = 1;
				break;
			default :
				ret = -1;
				break;
		}
		return ret;
	}

	private void setDrillBackLinks(ComponentDrillPath path)
	{
		for (int i = 0; i < path.size(); i++)
		{
			DrillPath dp = path.getDrillPath(i);
			if (dp != null && dp.size() > 1)
			{
				// Every node except the last in a level gets a drillBackTo(level, node) link. A
				// level with 3 nodes links nodes 0 and 1.
				for (int j = 0; j < dp.size() - 1; j++)
				{
					dp.getNode(j).setLink("drillBackTo(" + i + ", " + j + ")");
				}
			}
		}
	}

	public boolean hasMaster()
	{
		return master != null;
	}

	public boolean hasDetail()
	{
		return detail != null;
	}

	public DHTMLRptSheet master()
	{
		return master;
	}

	public DHTMLRptSheet detail()
	{
		return detail;
	}

	public DHTMLRptSheet head()
	{
		return head;
	}

	/**
	 * Without a link column this returns the cached value unchanged. With one, a directly set
	 * value wins and is cached. Otherwise the record's cell is parsed once and cached, and a parse
	 * failure leaves null.
	 */
	public String getLinkFieldValue()
	{
		if (gotoColumnName != null)
		{
			if (linkFieldValueInput != null)
				linkFieldValueCache = linkFieldValueInput;
			else if (linkFieldValueCache == null)
			{
				if (gotoRecord != null)
				{
					try
					{
						linkFieldValueCache = DataTools.parseValueToString(gotoRecord.getCell(gotoColumnName), encoding);
					}
					catch (Exception e)
					{
					}
				}
			}
		}
		return linkFieldValueCache;
	}

	/**
	 * A new record drops both the cached value and any directly set value, so the next read parses
	 * the new record.
	 */
	void setGotoRecord(JRecord gotoRecord)
	{
		this.gotoRecord = gotoRecord;
		clearLinkFieldCache();
		linkFieldValueInput = null;
	}

	void clearLinkFieldCache()
	{
		linkFieldValueCache = null;
	}

	/**
	 * The record is dropped, so the set value is the only source until setGotoRecord is called.
	 */
	public void setLinkFieldValue(String linkFieldValue)
	{
		linkFieldValueInput = linkFieldValue;
		gotoRecord = null;
	}

	public void setLinkColumnName(String columnName)
	{
		gotoColumnName = columnName;
	}

	public boolean isLink()
	{
		return link;
	}

	public void setLink(boolean link)
	{
		this.link = link;
	}

	/**
	 * Each of these two getters creates its own Find on first use, so the two objects are
	 * separate.
	 */
	public Find getFind()
	{
		if (find == null)
			find = new Find(getSessionId(), getRptSetId(), getRptId());
		return find;
	}

	public Find getMDTarget()
	{
		if (mdTarget == null)
			mdTarget = new Find(getSessionId(), getRptSetId(), getRptId());
		return mdTarget;
	}

	public boolean getHeightLight()
	{
		return heightLight;
	}

	public void setHeightLight(boolean b)
	{
		heightLight = b;
	}

	public boolean isTimeout()
	{
		if (reportTimeOut <= 0) // session never time out
			return false;
		if (destroyed)
			return true;
		// The elapsed time is truncated to whole seconds. With a limit of 300, 300.9 s is not a
		// timeout but 301 s is.
		return (System.currentTimeMillis() - lastUpdateTime) / 1000 > reportTimeOut;
	}

	public void updateTimer()
	{
		lastUpdateTime = System.currentTimeMillis();
	}

	/**
	 * Precondition: which must not be null. Names other than "sort" and "filter" return null.
	 */
	public Vector getDlgStatus(String which)
	{
		if (which.equals("sort"))
			return sortStatus;
		else if (which.equals("filter"))
			return filterStatus;
		else
			return null;
	}

	public void setDlgStatus(String which, Vector vec)
	{
		if (which.equals("sort"))
			sortStatus = vec;
		else if (which.equals("filter"))
			filterStatus = vec;
	}

	/**
	 * @return the template of the specified inst name, the return maybe a JetRptPagePanel
	 */
	public JetRptObject getPagePanel(String rptSetId, String rptId, String instName, String gTreeIdx)
	{
		JetRptObject tmpl = null, ret = null;

		// Templates are visited in the map's iteration order. The first one with a section-object
		// ancestor, or that is one itself, gives the page of that section. Returns null when none
		// has one.
		if (instName == null) // return first page panel.
		{
			boolean findSectionObject = false;
			Iterator it = templateMap.keySet().iterator();
			while (it.hasNext())
			{
				tmpl = (JetRptObject) templateMap.get(it.next());
				while (tmpl != null)
				{
					if (tmpl instanceof JetRptSectionObject)
					{
						findSectionObject = true;
						tmpl = ((JetRptSectionObject) tmpl).getPage();
						break;
					}
					tmpl = (JetRptObject) tmpl.getParent();
				}
				if (findSectionObject)
				{
					ret = tmpl;
					break;
				}
			}
			return ret;
		}

		try
		{
			// instName may be a "d" key. It is then replaced by the inst name of that result's
			// template before the lookup.
			JRObjectResult os = getResultByKey(instName);
			if (os != null)
				instName = os.getTemplate().getInstName();
			tmpl = service.ds.getObjectByInstName(rptSetId, rptId, instName, gTreeIdx);
		}
		catch (Exception e)
		{
			if (JDLog.isError(2))
				JDLog.error(2, 2910068);
		}
		ret = tmpl;
		return ret;
	}

	/**
	 * Returns the first template, in map iteration order, that is a report or has one above it,
	 * and null when none does.
	 */
	public JetRptReport getReportPanel()
	{
		JetObject tmpl = null, ret = null;
		Iterator it = templateMap.keySet().iterator();
		while (it.hasNext())
		{
			tmpl = (JetObject) templateMap.get(it.next());
			while (tmpl != null && !(tmpl instanceof JetRptReport))
				tmpl = (JetObject) tmpl.getParent();
			if (tmpl != null)
				break;
		}
		ret = tmpl;
		return (JetRptReport) ret;
	}

	public DHTMLWebAction getDhtmlWebAction()
	{
		return webAction;
	}

	public void setDhtmlWebAction(DHTMLWebAction a)
	{
		webAction = a;
	}

	public void setByteArrayContent(byte[] barray)
	{
		byteContent = barray;
	}

	public byte[] getByteArrayContent()
	{
		return byteContent;
	}

	public boolean isAdhoc()
	{
		return adhoc;
	}

	public boolean isRsd()
	{
		// The flag is read from the report set on every call and stored again in the rsd field.
		rsd = rptSet.isRsd();
		return rsd;
	}

	/**
	 * Rebuilds the browse tree for the section's component and group tree. An existing tree is
	 * kept when no root has a value. Any root with a value sets hasData.
	 */
	void collectBrowseInfo(String rptId, DSSection section)
	{
		// The component owning the section is found by walking from the section template.
		JetRptObject compTmpl = RptToolkit.getCrosstabLevelComponentBySubObject((JetRptObject) section.getTemplate(),
				new String[] { "SectionObject" });
		int gTreeIdx = section.getGroupTreeIDX();
		BrowseInfoNode root = getBrowseNode(compTmpl.getInstName(), gTreeIdx);
		try
		{
			BrowseInfo[] roots = service.ds.getLogicRootGroup(rptSetId, this.rptId, rptId, compTmpl.getInstName(),
					section.getGroupTreeIDX());
			boolean hasData = false;
			// hasData is true when any root has a non-null value.
			for (int i = 0; i < roots.length; i++)
			{
				hasData = hasData || roots[i].getValue() != null;
			}
			// keep the existing tree when there is no data
			if (root != null && !hasData)
				return;
			if (hasData)
			{
				removeBrowseNode(compTmpl.getInstName(), gTreeIdx);
			}

			// An empty root replaces any stored tree. When there was no tree and no data, the
			// empty tree is still stored.
			root = new BrowseInfoNode(0, null, null);
			browseNodes.put(browseKey(compTmpl.getInstName(), gTreeIdx), root);
			for (int i = 0; i < roots.length; i++)
			{
				int[][] nodes = roots[i].getGroupNodeIndex();
				// valIdx is the length of the first row minus one and sets how many leading
				// columns each child address drops. An exception is logged and leaves the tree
				// partly built.
				int valIdx = nodes[0].length - 1;
				root.addBranch(roots[i].getBranchIndex(), roots[i].getGroupName());
				buildBrowseTree(root, rptId, compTmpl.getInstName(), gTreeIdx, nodes, roots[i], valIdx);
			}
		}
		catch (Exception e)
		{
			if (JDLog.isError(2))
				JDLog.error(2, null, e);
		}
	}

	/**
	 * For inst name "tab1" and tree index 0, the key is "tab1|gTreeIdx|0".
	 */
	private String browseKey(String instName, int gTreeIdx)
	{
		return new StringBuffer(instName).append("|gTreeIdx|").append(gTreeIdx).toString();
	}

	/**
	 * Places br in the stored tree at the sliced address, then asks the engine for the branches
	 * below it and recurses for each value of each branch. The recursion ends where the engine
	 * returns no branches, and parent is only null-checked.
	 */
	private void buildBrowseTree(BrowseInfoNode parent, String rptId, String instName, int gTreeIdx,
			int[][] groupNodeIdx, BrowseInfo br, int valIdx) throws JRScheduleException
	{
		if (parent == null || br == null)
			return;
		BrowseInfoNode current = getOrCreateCell(getBrowseNode(instName, gTreeIdx), sliceNodeIndex(groupNodeIdx, valIdx), br);
		BrowseInfo[] subBranches = service.ds.getGoDownBranches(rptSetId, this.rptId, rptId, instName, gTreeIdx, groupNodeIdx);
		for (int i = 0; i < subBranches.length; i++)
		{
			int branchIdx = subBranches[i].getBranchIndex();
			current.addBranch(branchIdx, subBranches[i].getGroupName());
			BrowseInfo[] realRoots = service.ds.getGoToValues(rptSetId, this.rptId, rptId, instName, gTreeIdx, groupNodeIdx,
					branchIdx);
			for (int j = 0; j < realRoots.length; j++)
			{
				buildBrowseTree(current, rptId, instName, gTreeIdx, realRoots[j].getGroupNodeIndex(), realRoots[j], valIdx);
			}
		}
	}

	/**
	 * Drops the first slice columns from both rows. [[1,2,3],[0,4,5]] with slice 1 gives
	 * [[2,3],[4,5]], and slice 0 returns the same array.
	 */
	static int[][] sliceNodeIndex(int[][] groupNodeIdx, int slice)
	{
		if (slice == 0)
			return groupNodeIdx;

		int[][] result = new int[2][groupNodeIdx[0].length - slice];
		for (int i = 0; i < result[0].length; i++)
		{
			result[0][i] = groupNodeIdx[0][i + slice];
			result[1][i] = groupNodeIdx[1][i + slice];
		}
		return result;
	}

	/**
	 * The node's value is replaced even when the node already exists.
	 */
	private BrowseInfoNode getOrCreateCell(BrowseInfoNode parent, int[][] groupNodeIdx, BrowseInfo br)
	{
		BrowseInfoNode result = findChildNode(parent, groupNodeIdx);
		if (result == null)
			result = parent.createChild(groupNodeIdx);
		result.setValue(br);
		return result;
	}

	int[] getGroupIndexes(BrowseInfoNode root, DHTMLAssembler.BrowseActionInfo info)
	{
		BrowseInfoNode node = root;
		int[][] groupNodeIdx = info.getIndexes();
		int[] groupIdxs = new int[groupNodeIdx[0].length];
		// Finds the node at the address and then walks up to its ancestors, filling positions from
		// last to first. A missing node leaves all zeros.
		node = findChildNode(root, groupNodeIdx);
		for (int i = groupNodeIdx[0].length - 1; i >= 0; i--)
		{
			if (node != null)
			{
				groupIdxs[i] = node.getValue().getGroupIndex();
				node = node.getParent();
			}
		}

		return groupIdxs;
	}

	/**
	 * Mirrors getGroupIndexes but collects values, and a missing node leaves all nulls.
	 */
	DbValue[] getValues(BrowseInfoNode root, DHTMLAssembler.BrowseActionInfo info)
	{
		BrowseInfoNode node = root;
		int[][] groupNodeIdx = info.getIndexes();
		DbValue[] values = new DbValue[groupNodeIdx[0].length];
		node = findChildNode(root, groupNodeIdx);

		for (int i = groupNodeIdx[0].length - 1; i >= 0; i--)
		{
			if (node != null)
			{
				values[i] = node.getValue().getValue();
				node = node.getParent();
			}
		}
		return values;
	}

	private BrowseInfoNode findChildNode(BrowseInfoNode parent, int[][] groupNodeIdx)
	{
		BrowseInfoNode result = parent;
		// Each column pair of the two rows selects one child step. An empty address returns parent
		// itself, and any missing step returns null.
		for (int i = 0; i < groupNodeIdx[0].length; i++)
		{
			result = result.getChild(groupNodeIdx[0][i], groupNodeIdx[1][i]);
			if (result == null)
				break;
		}
		return result;
	}

	BrowseInfoNode getBrowseNode(String instName, int treeIdx)
	{
		return (BrowseInfoNode) browseNodes.get(browseKey(instName, treeIdx));
	}

	BrowseInfoNode[] getBrowseNodes(String instName, int treeIdx)
	{
		BrowseInfoNode parent = getBrowseNode(instName, treeIdx);
		BrowseInfoNode[] nodes = new BrowseInfoNode[parent == null ? 0 : parent.size()];
		if (parent != null)
		{
			Integer[] keys = parent.getBranchKeys();
			for (int i = 0; i < keys.length; i++)
			{
				// One node per branch key, taking the child with second index 0.
				nodes[i] = parent.getChild(keys[i].intValue(), 0);
			}
			return nodes;
		}
		return nodes;
	}

	void clearBrowseNodes()
	{
		browseNodes.clear();
	}

	/**
	 * The removed tree is cleared as well as being unmapped.
	 */
	void removeBrowseNode(String instName, int treeIdx)
	{
		BrowseInfoNode root = (BrowseInfoNode) browseNodes.remove(browseKey(instName, treeIdx));
		if (root != null)
			root.clear();
	}

	public boolean isUsedToolbar(String id)
	{
		return usedToolbars.get(id) != null;
	}

	public void setUsedToolbar(String toolBarID, boolean usedToolbar)
	{
		if (usedToolbar)
			usedToolbars.put(toolBarID, "true");
		else
			usedToolbars.remove(toolBarID);
	}

	public boolean canDoFirstPage()
	{
		return (pageNum > 1);
	}

	public boolean canDoPreviousPage()
	{
		return (pageNum > 1);
	}

	/**
	 * With a known total, moving on needs pageNum below it. With -1, any positive pageNum may move
	 * on.
	 */
	public boolean canDoNextPage()
	{
		return (pageNum > 0) && (pageNum < totalPageNum || totalPageNum == -1);
	}

	public boolean canDoLastPage()
	{
		return (pageNum > 0) && (pageNum < totalPageNum || totalPageNum == -1);
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	public boolean isOldReport()
	{
		return oldReport;
	}
	public void setOldReport(boolean reportOld)
	{
		oldReport = reportOld;
	}

	public boolean isSaved()
	{
		return saved;
	}

	public void setSaved(boolean saved)
	{
		this.saved = saved;
	}

	/**
	 * @return Returns the logicPage.
	 */
	public boolean isLogicPage()
	{
		return logicPage;
	}

	/**
	 * @param logicPage The logicPage to set.
	 */
	public void setLogicPage(boolean logicPage)
	{
		this.logicPage = logicPage;
	}
	/**
	 * Pages held for on-demand mode. destroy clears this map but keeps the object.
	 */
	private Map onDemandPages = new Hashtable();

	Map getOnDemandPages()
	{
		return onDemandPages;
	}

	/**
	 * The current map is cleared before it is replaced.
	 */
	void setOnDemandPages(Map page)
	{
		clearOnDemandPages();
		onDemandPages = page;
	}

	void clearOnDemandPages()
	{
		onDemandPages.clear();
	}

	public int getEngineRes()
	{
		return engineResolution;
	}

	DHTMLRptSet getRptSet()
	{
		return rptSet;
	}

	DHTMLSession getSession()
	{
		return session;
	}

	/**
	 * The same field is set by initMainRptSetId.
	 */
	public String getGridImagePath()
	{
		return mainRptSetId;
	}

	public void setGridImagePath(String gridImagePath)
	{
		mainRptSetId = gridImagePath;
	}

	public Hashtable getUsedToolbars()
	{
		return usedToolbars;
	}

	public void setUsedToolbars(Hashtable usedToolbars)
	{
		this.usedToolbars = usedToolbars;
	}

	public boolean isFinishPipeline()
	{
		return finishPipeline;
	}

	public void setFinishPipeline(boolean finishPipeline)
	{
		this.finishPipeline = finishPipeline;
	}

	public boolean isGoToDetailMode()
	{
		return goToDetailMode;
	}

	public void setGoToDetailMode(boolean goToDetailMode)
	{
		this.goToDetailMode = goToDetailMode;
	}

	public int getPipelineThreatId()
	{
		return pipelineThreadId;
	}

	public void setPipelineThreatId(int pipelineThreadId)
	{
		this.pipelineThreadId = pipelineThreadId;
	}

	public String getGotoRptSetId()
	{
		return gotoRptSetId;
	}

	public void setGotoRptSetId(String gotoRptSetId)
	{
		this.gotoRptSetId = gotoRptSetId;
	}

	public String getGotoRptId()
	{
		return gotoRptId;
	}

	public void setGotoRptId(String gotoRptId)
	{
		this.gotoRptId = gotoRptId;
	}

	public boolean hasGotoReport()
	{
		return hasGotoReport;
	}

	public void setHasGotoReport(boolean hasGotoReport)
	{
		this.hasGotoReport = hasGotoReport;
	}

	public String getGotoValue()
	{
		return getGotoValue(true);
	}

	public String getGotoValue(boolean asIndent)
	{
		String indent = "";
		// Indent 2 prefixes six &nbsp; entities, three per level.
		if (asIndent)
		{
			for (int i = 0; i < gotoIndent; i++)
			{
				indent += "&nbsp;&nbsp;&nbsp;";
			}
		}
		return indent + gotoValueText;
	}

	public void setGotoValue(String gotoValueText)
	{
		this.gotoValueText = gotoValueText;
	}

	public void setGotoIndent(int indent)
	{
		this.gotoIndent = indent;
	}

	public int getGotoIndent()
	{
		return gotoIndent;
	}

	public boolean isOnDemandMode()
	{
		return onDemandMode;
	}

	public void setOnDemandMode(boolean onDemandMode)
	{
		this.onDemandMode = onDemandMode;
	}
}
