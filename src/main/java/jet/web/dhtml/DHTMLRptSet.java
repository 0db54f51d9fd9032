/*
 * Holds the server-side state of one report set opened in the web viewer. The constructor creates
 * a temp directory named after the set id. Report sheets are created in addDHTMLRptSheet, kept in
 * a table keyed by report file, and each new sheet copies the set's browser, locale and encoding
 * settings plus its own copy of the used-toolbar table, so those values must be set before sheets
 * are added. The set also stores parameter descriptors, layout and grid settings, feature and
 * visibility switches, and timeout state. destroy tears down every sheet and the error listener,
 * then deletes the directory.
 */
package jet.web.dhtml;

import com.jinfonet.util.JDLog;

import java.awt.Color;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.JDException;
import jet.api.CatalogAPI;
import jet.api.Designer;
import jet.api.DesignerErrorException;
import jet.formula.ParamDesc;
import jet.reportset.JetRptReportSet;
import jet.web.dhtml.task.CloseReport;
import jet.web.dhtml.task.Worker;

public class DHTMLRptSet
{

    // all private members are accessed by public methods.
    public Hashtable dhtmlRptSheets=null;
    //dhtmlRptSheet is a Hashtable object. its entry is a DHTMRptSheet object.
    private JetRptReportSet originRptReportSet=null;
    /**
     * Only stored and returned by their setters and getters in this class.
     */
    private List filterParam=null,sortParam=null;
    /**
     * rptSetId names the temp directory and is passed to every new sheet. Changing it later
     * through setRptSetId leaves rptSetDir and mainRptSetId as the constructor built them.
     */
    private String rptSetId=null,//report set id
            suffix=null,
            rptSetDir=null,        //temp directory of this report set
            tagsetId=null;


    //DHTMLInput Panel and DHTMLMenu
    public int filterOptionEnable=0;   // the bits controls this workarea's filter option
    /**
     * Cleared by setUndoStack and set again by setPathAfterSaveAs.
     */
    private boolean saved=true;
    boolean isLoaded=false;//mark the report set is loaded or not.
    private boolean rsdFile=false;
    private boolean newReport=false;
    private boolean firstOpen=true;
    boolean modified=false;
    private String rptSetFullPath="";
    public int currentUndoOp=-1;
    public boolean currentUndoValid=false;
    public boolean currentUndoIsSubReport=false;
    public int currentUndoPageNum=-1;
    public DHTMLUndoRedoStack undoRedoStack=new DHTMLUndoRedoStack();
    private List toolbarItems=null,simpleViewAndPageControlItems=null, toolbarsInfo = null;
    private String skinName = "standard";
    private int browserType=0;
    public boolean isAdvanceUser=false;
    public boolean enableNLS=false;
    public String encoding=null;
    public String country=null;
    public String language=null;
    private boolean destroyed=false;
    /**
     * Starts at construction and is reset by updateTimer. isTimeout measures idle time from this
     * value.
     */
    private long lastViewTime=System.currentTimeMillis();
    /**
     * Maps a parameter name to its ParamDesc, since every parameter getter casts the looked-up
     * value to ParamDesc. parametersList holds ParamDesc objects in display order and is used by
     * getParameterNames when the two sizes match.
     */
    public Hashtable parameters=null;
    public List parametersList = null;
	public String sceneId;
	/**
	 * Holds String entries. getJoinPathList needs it to be non-null, while PrintPath tolerates
	 * null.
	 */
	public List joinPath;
	public Hashtable backupParams;
	public Exception exception;
	private String catalogName=null;
    private String reportSetName=null;
    private int leftPanelWidth=220;
    private int tocPanelHeight=250;
    private int toolBoxPanelHeight=140;
    private int dsoPanelHeight=230;
    public int closeMode=0;
    public String DHTMLtitle="Powered by JReport";
    public  boolean isNoFrame=true;
    public  boolean isAdhoc=false;
	public int zoomValue = 100;   // default value is 1:1
	public int recordNumber = -1; //default give the report setting value
    private boolean showGrids = false,snapGrids=false;
	private int gridSize = 7;
	/**
	 * setGridColor and setGridSize both clear each sheet's grid image path. Assigning the fields
	 * directly would skip that step.
	 */
	private Color gridColor = Color.DARK_GRAY;
	public int rptNum=-1;
	public boolean  hasExceedingMaxReports=false;
	
	//follow are the ADHOC2 features
	public Hashtable htEnableFeatures = null;
	/**
	 * Each table maps a name to a Boolean. While a table is null, its getter returns false and its
	 * setter stores nothing.
	 */
	public Hashtable htComponentVisible = null;
	public Hashtable htContextMenuVisble = null;
	public boolean showPopupMenu = true;
   private boolean pipeLineMode = false; 
   private boolean onDemandMode = false; 
   public boolean popupDetailLink=false;
   //will pop up a window to display the detail link even the target window is specified.
  
   
   public boolean isRsdViewMode = true;
   /**
    * The array reference is stored and returned as given, so a caller that changes the array also
    * changes this state.
    */
   private int[] openStates = null;

   
   public int[] getOpenStates() {
	   return openStates;
   }
   
   public void setOpenStates(int[] openStates) {
	   this.openStates = openStates;
   }
   
   /**
    * setRsd(true) also turns pipeline mode off. setRsd(false) leaves pipeline mode unchanged.
    */
   private boolean rsd = false;
   private boolean property = false;
   private boolean refreshAll = false;
   public int reportSetTimeOut = 0; 		//reportset time out, in sec.
   public int reportTimeOut = 0;  		//report time out, in sec.
   public int lockScrTimeOut =0; 		//lock info time out, in sec.
   public int autoRefreshInterval = 0; 	//auto refresh interval, in sec
   public boolean isCheckAllReportTimout = true;	// whether check all reports time out when load a rpt.
   /**
    * Null means the value is not yet computed. hasBusinessView fills it on the first call, and
    * nothing in this class resets it.
    */
   private Boolean businessView = null;	// whether with business view, will read bl file of all data source.
   /**
    * destroy clears its errors and drops the reference.
    */
   private DHTMLErrorListener errorListener = null;
   private boolean taglib = false;
   private boolean highPrecision = false;
   private int defResolution = -1;//default resolution for props
   private String nlsLocaleStr = null;//save locale str
   //save the used toolbars
    private Hashtable usedToolbars = null;
    private String rptSetParameterFile = null;
    private String closeReportTaskId = null; // task id for close report task
    private boolean simpleView = true;
    private boolean visibleMenu=true; //whether visible the menu in html viewer.
    /**
     * Starts equal to the constructor's rptSetId and changes only through setMainRptSetId.
     */
    String mainRptSetId;

   /**
    * Builds rptSetDir as dir + separator + rptSetId, for example "/tmp/dhtml" and "rs1" give
    * "/tmp/dhtml/rs1". It throws JDException if no directory exists there after mkdirs.
    */
   public DHTMLRptSet(String dir,String suffix,String rptSetId)throws JDException
   {
       super();
       dhtmlRptSheets=new Hashtable();
       this.rptSetId=rptSetId;
       this.suffix=suffix;		
       this.mainRptSetId = rptSetId;

       rptSetDir=dir+File.separator+rptSetId;
       File f=new File(rptSetDir);
       // The boolean from mkdirs is not used because it is false when the directory already
       // exists. isDirectory covers both a new and an existing directory, and fails when a plain
       // file sits at that path.
       f.mkdirs();
       if(!f.isDirectory())
       {
            if(JDLog.isError(2))
                JDLog.error(
                        2,
                        2910029,
                        rptSetDir);
            throw new JDException(
                  910006,
                 new Object[]{rptSetDir});
       }
   }

   /**
    * Copies the country, language, encoding, NLS flag, browser type and report-set name onto
    * another set. The name comes through getReportSetName, so for an rsd file with no stored name,
    * the derived resource path is what gets copied.
    */
   public void initDetailRptSet(DHTMLRptSet detail){
	  detail.country = country;
	  detail.language = language;
	  detail.encoding = encoding;
	  detail.enableNLS = enableNLS;
	  detail.browserType = browserType;
	  detail.setReportSetName(getReportSetName());
  }
   /**
    * Returns the existing sheet when rptFile is already in the table. Otherwise it builds a sheet
    * under this set's directory, suffix and id, copies the timeout, NLS and locale settings, gives
    * the sheet a clone of usedToolbars, and registers it. Any failure is logged and rethrown as
    * JDException.
    */
   public DHTMLRptSheet addDHTMLRptSheet(String rptFile)
        throws JDException
    {
       try
       {
           if(getDHTMLRptSheet(rptFile)!=null)
                return getDHTMLRptSheet(rptFile);
            DHTMLRptSheet dhtmlRptSheet=new DHTMLRptSheet(rptSetDir,suffix,rptSetId,rptFile);
            dhtmlRptSheet.setBrowserType(browserType);
            dhtmlRptSheet.reportTimeOut = reportTimeOut;
            dhtmlRptSheet.enableNLS = enableNLS;
            dhtmlRptSheet.encoding = encoding;
            dhtmlRptSheet.country = country;
            dhtmlRptSheet.language = language;
            // Hashtable.clone is a shallow copy, so later setUsedToolbar calls on the set do not
            // reach sheets created earlier, and a sheet's own changes do not reach the set.
            dhtmlRptSheet.setUsedToolbars((Hashtable)usedToolbars.clone());
            dhtmlRptSheets.put(rptFile,dhtmlRptSheet);
            return dhtmlRptSheet;
       }catch(Exception e)
        {
            if(JDLog.isError(2))
                JDLog.error(2,e);
            throw new JDException(e);
        }
    }

    public DHTMLRptSheet getDHTMLRptSheet(String rptFile)
    {
        return (DHTMLRptSheet)dhtmlRptSheets.get(rptFile);
    }

    /**
     * Runs only once, because the destroyed flag makes later calls return at once. The flag also
     * makes isTimeout report true whenever reportSetTimeOut is positive.
     */
    public void destroy()
    {
	if(destroyed)return;
	Enumeration keys=dhtmlRptSheets.keys();
        while(keys.hasMoreElements())
        {
                // Each sheet is removed before it is destroyed, so the table ends up empty.
                DHTMLRptSheet sheet=(DHTMLRptSheet)dhtmlRptSheets.remove(keys.nextElement());
                if(sheet!=null)
                    sheet.destroy();
		        
        }
	if(errorListener!=null){
            errorListener.clearErrors();
	}
        errorListener = null;
        destroyed=true;
        // Every sheet was given rptSetDir when it was created, so the sheets are torn down before
        // the directory is deleted.
        DToolkit.deleteFile(rptSetDir);
    }

    /**
     * An rptFile that is not in the table does nothing.
     */
    public void removeRptSheet(String rptFile)
    {
        DHTMLRptSheet sheet=(DHTMLRptSheet)dhtmlRptSheets.remove(rptFile);
        if(sheet!=null)
             sheet.destroy();
    }

	/**
	 * Bit 0 stands for the all option, bit 1 for top-N, bit 2 for bottom-N and bit 3 for more.
	 * Bits are only ever set, never cleared, so "false" leaves a bit as it was. Starting from 0,
	 * with only the top-N property set to "false", the result is 1|4|8 = 13.
	 */
	public void setFeatures(Properties prop){
		String s = prop.getProperty("dhtml.report.filter_menu_all");
        String s1 = prop.getProperty("dhtml.report.filter_menu_topn");
        String s2 = prop.getProperty("dhtml.report.filter_menu_bottomn");
        String s3 = prop.getProperty("dhtml.report.filter_menu_more");
        // an undefined or empty property enables the option
        if(s==null || s.equals("true") || s.equals("")) filterOptionEnable |= 1;
        if(s1==null || s1.equals("true") || s1.equals("")) filterOptionEnable |= 1<<1;
        if(s2==null || s2.equals("true") || s2.equals("")) filterOptionEnable |= 1<<2;
        if(s3==null || s3.equals("true") || s3.equals("")) filterOptionEnable |= 1<<3;
	}

    /**
     * Returns the Vector at toolbarType. It returns null when no list is set or when the index is
     * not below the list size.
     */
    public Vector getToolbarItems(int toolbarType){
		if(toolbarItems!=null && toolbarItems.size()> toolbarType)
			return (Vector)toolbarItems.get(toolbarType);
		return null;
	}
    	
    public String getSkinName()
    {
        return skinName;
    }
    
    public void setSkinName (String skinName)
    {
        this.skinName = skinName;
    }

	public List getToolbarItems()
	{
		return toolbarItems;
	}

	public void setToolbarItems(List toolbarItems)
	{
		this.toolbarItems = toolbarItems;
	}
	
	public List getToolbarsInfo()
	{
		return toolbarsInfo;
	}

	public void setToolbarsInfo(List toolbarsInfo)
	{
		this.toolbarsInfo = toolbarsInfo;
	}

	/**
	 * New sheets copy this value when they are created, so changing it later does not update
	 * sheets that already exist.
	 */
	public int getBROWSER_TYPE()
	{
		return browserType;
	}

	public void setBROWSER_TYPE(int browserType)
	{
		this.browserType = browserType;
	}

	public String getRptSetId()
	{
		return rptSetId;
	}

	public void setRptSetId(String rptSetId)
	{
		this.rptSetId = rptSetId;
	}

	public Hashtable getDhtmlRptSheets()
	{
		return dhtmlRptSheets;
	}

    /**
     * A timeout of zero or less disables the check, even for a destroyed set. With a 600 s
     * timeout, 601,500 ms idle gives 601 > 600 and the method returns true. With 600,999 ms idle,
     * integer division gives 600 and it returns false.
     */
    public boolean isTimeout(){
        if(reportSetTimeOut <= 0){
            return false;
        }
        if(destroyed){
            return true;
        }
    	long spentTime = System.currentTimeMillis() - lastViewTime;
    	return spentTime/1000 > reportSetTimeOut;
    }
    
    public void updateTimer(){
    	lastViewTime = System.currentTimeMillis();
    }

	public String getTagsetid()
	{
		return tagsetId;
	}
        

	public void setTagsetid(String tagsetId)
	{
		this.tagsetId = tagsetId;
	}
	public Hashtable getParameters(){
                if(parameters==null)
                    return null;
		return parameters;
	}

        /**
         * Returns an empty array when there are no parameters. When parametersList has the same
         * size as the table, names follow the list's order, and only the sizes are compared, not
         * the names. Otherwise names follow the table's key enumeration.
         */
        public String[] getParameterNames(){
            if(parameters==null){
                return new String[0];
            }
            String[] names = null;
            if(parametersList!=null && parameters.size()==parametersList.size()){
                names = new String[parametersList.size()];
                for(int i=0;i<parametersList.size();i++){
                    names[i] = ((ParamDesc)parametersList.get(i)).getName();
                }
            }
            else{
                names = new String[parameters.size()];
                Enumeration en = parameters.keys();
                int i=0;
                while(en.hasMoreElements()){
                    names[i++] = (String)en.nextElement();
                }
            }
            return names;
        }

	/**
	 * This method and the ones after it look up the ParamDesc by name and pass it to
	 * ParamDescTool. parameters must be non-null, and an unknown name passes null on.
	 */
	public String[] getParameterDefaultValues(String name,Locale locale){
		return ParamDescTool.getDispalyValues((ParamDesc)parameters.get(name), locale);
	}
        public String getParameterDefaultValue(String name,Locale locale,long time){
		return ParamDescTool.getValue((ParamDesc)parameters.get(name), locale,time);
	}

        public String getParameterFormat(String name){
            return ParamDescTool.getFormat((ParamDesc)parameters.get(name));
        }

        public String getParameterType(String name){
            return ParamDescTool.getType((ParamDesc)parameters.get(name));
        }
        public String getParameterPrompt(String name){
            return ParamDescTool.getPrompt((ParamDesc)parameters.get(name));
        }
        public boolean getParameterIsRequired(String name){
            return ParamDescTool.getIsRequired((ParamDesc)parameters.get(name));
        }
        public boolean getParameterIsReferedBy(String name){
            return ParamDescTool.getIsReferedBy((ParamDesc)parameters.get(name));
        }

        public String[][] getParameterDisplayAndRealValues(String name, Locale locale){
            return ParamDescTool.getDisplayAndRealValues((ParamDesc)parameters.get(name), locale);
        }
        public boolean getParameterIsOnlySelect(String name){
            return ParamDescTool.getIsOnlySelect((ParamDesc)parameters.get(name));
        }

        /**
         * Copies joinPath into a String array in list order, casting each element to String.
         */
        public String[] getJoinPathList(){
		String[] joinPathArray = new String[joinPath.size()];
		int index = 0;
		while(index<joinPathArray.length){
			joinPathArray[index] = (String)joinPath.get(index++);
		}
		return joinPathArray;
	}
    /**
     * Destroys sheets that have timed out and leaves them out of the returned count; they stay in
     * the table until closeRptSheet closes them.
     */
    public int getActiveRptSheetNumber(){
        int count=0;
        Enumeration enumeration=dhtmlRptSheets.elements();
        while(enumeration.hasMoreElements()){
            DHTMLRptSheet rptSheet= (DHTMLRptSheet)enumeration.nextElement();
            if(rptSheet.isTimeout()){
                rptSheet.destroy();
                continue;
            }
            count++;
        }
        return count;
    }

    public boolean getSaved(){
        return saved;
    }
    public void setSaved(boolean saved){
        this.saved=saved;
    }

    public boolean isNewReport() {//true if new report
    	return newReport;
    }

    public boolean getIsFirstOpen(){//before getSaved(), check this one
    	return firstOpen;
    }

    public void setIsFirstOpen(boolean newFirstOpen){
    	firstOpen=newFirstOpen;
    }
    public void setNewReport(boolean newReport){
                this.newReport=newReport;
    }

    /**
     * Only this getter and setter are synchronized in this class.
     */
    public synchronized String getRptSetFullPath(){
        return rptSetFullPath;
    }
    public synchronized void setRptSetFullPath(String rptSetFullPath){
        this.rptSetFullPath=rptSetFullPath;
    }

    public String getCatalogName(){
        return catalogName;
    }
    public void setCatalogName(String catalogName){
        this.catalogName=catalogName;
    }

    /**
     * For an rsd file with no stored name, the name is rebuilt on each call from the open
     * parameters of the runtime report info found for this set's id. A slash is added between the
     * two parts only when the resource path lacks one, so "/r" or "/r/" with file "a.cls" both
     * give "/r/a.cls". It returns null when the resource path is absent.
     */
    public String getReportSetName(){
    	if(isRsdFile()&&reportSetName==null)
    	{
					Hashtable params = DHTMLService.getInstance().B.getRunTimeReportInfoByReportSetId(this.getRptSetId()).getOpenParams();
					String resource_path = (String)params.get("jrs.resource_path");
					String fileName = (String)params.get("jrs.file");
					if(resource_path==null) return null;
					return resource_path + (resource_path.endsWith("/") ? "" : "/") + fileName;
    	}
        return reportSetName;
    }
    public void setReportSetName(String reportSetName){
        this.reportSetName=reportSetName;
    }

    public void setLeftPanelWidth(int width){
        leftPanelWidth=width;
    }
    public int getLeftPanelWidth(){
        return leftPanelWidth;
    }

    public void setToolBoxPanelHeight(int height){
        toolBoxPanelHeight=height;
    }
    public void setTocPanelHeight(int height){
        tocPanelHeight=height;
    }
    public void setDSOPanelHeight(int height){
        dsoPanelHeight=height;
    }
    public int getToolBoxPanelHeight(){
        return toolBoxPanelHeight;
    }
    public int getTocPanelHeight(){
        return tocPanelHeight;
    }
    public int getDSOPanelHeight(){
        return dsoPanelHeight;
    }
    public void setOriginRptReportSet(JetRptReportSet originRptReportSet) {
		this.originRptReportSet = originRptReportSet;
	}
    public JetRptReportSet getOriginRptReportSet() {
		return originRptReportSet;
	}

	public void setFilterParam(List filterParam){
    	this.filterParam=filterParam;
    }
    public List getFilterParam(){
    	return filterParam;
    }
    public void setSortParam(List sortParam){
    	this.sortParam=sortParam;
    }
    public List getSortParam(){
    	return sortParam;
    }

    public boolean isRsd(){
	return rsd;
    }
    /**
     * Turning rsd on also forces pipeline mode off.
     */
    public void setRsd(boolean rsd){
        this.rsd=rsd;
	if(rsd) setPipeLineMode(false);
    } 
    
    /**
     * Pushing an undo entry marks the set unsaved. setRedoStack does not change the saved flag.
     */
    public void setUndoStack(DHTMLUndoResult s)
    {
        undoRedoStack.setUndoStack(s);
        setSaved(false);
    }


    public void setRedoStack(DHTMLUndoResult s)
    {
        undoRedoStack.setRedoStack(s);
    }
    
    /**
     * A missing table or missing key both give false.
     */
    public boolean isFeatureEnabled(String name){
    	if(htEnableFeatures != null){
    		Boolean r = (Boolean)htEnableFeatures.get(name);
    		if(r!=null){
	    		return r.booleanValue();
    		}
    	}
        return false;
    }
    
    /**
     * Returns true only when the name already had a value. A new name is stored but gives false,
     * and a null table stores nothing. The two visibility setters below follow the same rule.
     */
    public boolean setFeatureEnabled(String name,boolean enable){
    	if(htEnableFeatures != null){
    		Object r = htEnableFeatures.put(name,new Boolean(enable));
    		if(r!=null){
	    		return true;
    		}
    	}
        return false;
    }
    
    public boolean isComponentVisible(String name){
    	if(htComponentVisible != null){
    		Boolean r = (Boolean)htComponentVisible.get(name);
    		if(r!=null){
	    		return r.booleanValue();
    		}
    	}
        return false;
    }
    
    public boolean setComponentVisible(String name,boolean enable){
    	if(htComponentVisible != null){
    		Object r = htComponentVisible.put(name,new Boolean(enable));
    		if(r!=null){
	    		return true;
    		}
    	}
        return false;
    }
    
    public boolean isContextMenuItemVisible(String name){
    	if(htContextMenuVisble != null){
    		Boolean r = (Boolean)htContextMenuVisble.get(name);
    		if(r!=null){
	    		return r.booleanValue();
    		}
    	}
        return false;
    }
    
    public boolean setContextMenuItemVisible(String name,boolean enable){
    	if(htContextMenuVisble != null){
    		Object r = htContextMenuVisble.put(name,new Boolean(enable));
    		if(r!=null){
	    		return true;
    		}
    	}
        return false;
    }
    
    /**
     * Each line is written only when JDLog.isAd() is true. The join path is listed one entry per
     * line.
     */
    public void PrintPath(){
    	if (JDLog.isAd())
            JDLog.print("path="+rptSetDir);
        if (JDLog.isAd())
			JDLog.print("RptSetFullPath="+rptSetFullPath);
        if (JDLog.isAd())
			JDLog.print("isNew="+newReport);
        if (JDLog.isAd())
			JDLog.print("m_catalog_name="+catalogName);
        if (JDLog.isAd())
			JDLog.print("m_rpt_name="+reportSetName);
        int i=0;
        while(joinPath!=null && i<joinPath.size()){
        	if (JDLog.isAd())
				JDLog.print("joinPath["+i+"]="+(String)joinPath.get(i));
    		i++;
		}
    }
    /**
     * After a save-as, the set counts as an existing, saved report at the new path, and the undo
     * and redo history is cleared.
     */
    public void setPathAfterSaveAs(String newFullPath,String catalogName,String reportSetName){
    	setRptSetFullPath(newFullPath);
    	setCatalogName(catalogName);
        setReportSetName(reportSetName);
    	setNewReport(false);
    	setSaved(true);
        undoRedoStack.clearAll();
    }

    /**
     * The first call decides the cached result, so later calls return it whatever catalogId they
     * pass. It is true when any data source has at least one BL view handle. It is false when no
     * designer is found, when there are no data sources, or when the scan throws, in which case
     * the error is logged first.
     */
    public boolean hasBusinessView(String catalogId){
        if (businessView != null)
            return businessView.booleanValue();
        Designer dg=null;
        try{
            dg = DHTMLService.getDesigner(catalogId);
        }catch(DesignerErrorException e){
            businessView = Boolean.FALSE;
            return businessView.booleanValue();
        }
        CatalogAPI ca = dg.getCatalogAPI();
        String []datanames = ca.getDataSources();
        int count = datanames.length;
        if(count>0){
            try{
                for(int i=0;i<count;i++){
                    if(ca.getBLViewHandles(datanames[i]).length>0){
                        businessView = Boolean.TRUE;
                        return businessView.booleanValue();
                    }
                }
            }catch(Throwable t){
                if (JDLog.isError(2))
                 JDLog.error(2,t);
             }
        }
        businessView = Boolean.FALSE;
        return businessView.booleanValue();
    }
    
    public boolean getIsModified(){
        return modified; 
    }
    public void setIsModified(boolean modified){
        this.modified = modified; 
    }

    public boolean isTaglib() {
        return taglib;
    }

    public void setTaglib(boolean taglib) {
        this.taglib = taglib;
    }

    /**
     * Sets whether it is pipeline mode.
     * @param enable boolean
     */
    protected void setPipeLineMode(boolean enable)
    {
        pipeLineMode = enable;
    }

    public boolean isPipeLineMode()
    {
        return pipeLineMode;
    }

    public boolean isRsdFile(){
        return rsdFile;
    }

    public void setRsdFile(boolean rsdFile){
        this.rsdFile = rsdFile;
    }

    public DHTMLErrorListener getDErrorListener(){
        return errorListener;
    }

    public void setDErrorListener(DHTMLErrorListener listener){
        errorListener = listener;
    }

    public boolean isHighPrecision() {
        return highPrecision;
    }

    public void setHighPrecision(boolean highPrecision) {
        this.highPrecision = highPrecision;
    }

    public boolean isRsdViewMode() {
        return isRsdViewMode;
    }

    public void setRsdViewMode(boolean isRsdViewMode) {
        this.isRsdViewMode = isRsdViewMode;
    }

    public int getDefResolution() {
        return defResolution;
    }

    public void setDefResolution(int defResolution) {
        this.defResolution = defResolution;
    }

    public Color getGridColor() {
        return gridColor;
    }

    public void setGridColor(Color gridColor) {
        this.gridColor = gridColor;
        clearGridImagePaths();
    }

    public int getGridSize() {
        return gridSize;
    }

    public void setGridSize(int gridSize) {
        this.gridSize = gridSize;
        clearGridImagePaths();
    }

    /**
     * Sets each sheet's grid image path to null so that no sheet keeps a path built for the old
     * grid color or size.
     */
    private void clearGridImagePaths() {
        Enumeration enumeration=dhtmlRptSheets.elements();
        while(enumeration.hasMoreElements()){
            DHTMLRptSheet rptSheet= (DHTMLRptSheet)enumeration.nextElement();
            rptSheet.setGridImagePath(null);
        }
    }

    public boolean isShowGrids() {
        return showGrids;
    }

    public void setShowGrids(boolean showGrids) {
        this.showGrids = showGrids;
    }

    public boolean isSnapGrids() {
        return snapGrids;
    }

    public void setSnapGrids(boolean snapGrids) {
        this.snapGrids = snapGrids;
    }

    public boolean isRefreshAll() {
        return refreshAll;
    }

    public void setRefreshAll(boolean refreshAll) {
        this.refreshAll = refreshAll;
    }

    public String getNlsLocaleStr() {
        return nlsLocaleStr;
    }

    public void setNlsLocaleStr(String nlsLocaleStr) {
        this.nlsLocaleStr = nlsLocaleStr;
    }

    /**
     * true stores the marker value "true" and false removes the entry. usedToolbars must be
     * non-null, and sheets created earlier keep their own clones.
     */
    public void setUsedToolbar(String tbName,boolean bl){
        if(bl)
          usedToolbars.put(tbName,"true");
        else
          usedToolbars.remove(tbName);
   }

    public Hashtable getUsedToolbars() {
        return usedToolbars;
    }

    public void setUsedToolbars(Hashtable usedToolbars) {
        this.usedToolbars = usedToolbars;
    }

     public String getRptSetParameterFile() {
        return rptSetParameterFile;
    }

    public void setRptSetParameterFile(String rptSetParameterFile) {
        this.rptSetParameterFile = rptSetParameterFile;
    }

    public boolean isSimpleView(){
        return simpleView;
    }

    public void setSimpleView(boolean simpleView){
        this.simpleView = simpleView;
    }
    
    /**
     * Any earlier task is cancelled first, so this set holds at most one task id. The preference
     * value is in seconds and is multiplied by 1000, so "30" gives 30000. A value that is not an
     * integer makes parseInt throw NumberFormatException before any new task starts.
     */
    public void startCloseReportTask(String catalog, String preferenceName) {
    	cancelCloseReportTask();
    	int interval = Integer.parseInt(DToolkit.getPreferenceValue(preferenceName, "dhtml.close.report.task.timeout"));
    	closeReportTaskId = new CloseReport(interval*1000, catalog, getRptSetId()).getTaskId();
    }
    
    /**
     * Does nothing when no task is recorded. Otherwise it cancels the worker found by the stored
     * id and forgets that id.
     */
    public void cancelCloseReportTask() {
    	if(closeReportTaskId==null) return;
		Worker wk = Worker.getWorker(closeReportTaskId);
		wk.cancel();
   		closeReportTaskId = null;
    }

	/**
	 * Returns the Vector at toolbarType. It returns null when no list is set or when the index is
	 * not below the list size.
	 */
	public Vector getSimpleViewAndPageControlItems(int toolbarType){
		if(simpleViewAndPageControlItems!=null && simpleViewAndPageControlItems.size()> toolbarType)
			return (Vector)simpleViewAndPageControlItems.get(toolbarType);
		return null;
	}

	public List getSimpleViewAndPageControlItems()
	{
		return simpleViewAndPageControlItems;
	}

	public void setSimpleViewAndPageControlItems(List simpleViewAndPageControlItems)
	{
		this.simpleViewAndPageControlItems = simpleViewAndPageControlItems;
	}

    public boolean isVisibleMenu() {
        return visibleMenu;
    }

    public void setVisibleMenu(boolean visibleMenu) {
        this.visibleMenu = visibleMenu;
    }

    public String getMainRptSetId() {
        return mainRptSetId;
    }

    public void setMainRptSetId(String mainRptSetId) {
        this.mainRptSetId = mainRptSetId;
    }

    public boolean isOnDemandMode() {
        return this.onDemandMode;
    }

    public void setOnDemandMode(boolean onDemandMode) {
        this.onDemandMode = onDemandMode;
    }
    
    /**
     * Old means a version below 8.2, for example 8.1, 7.5 or 7.0. 8.2 and 9.0 do not count. A null
     * set is not old.
     */
    public boolean isOldRptVersion(JetRptReportSet si){
        if(si!=null){
            // Compares the major number first and checks the minor number only when the major is
            // 8. For example, 8.1 gives 8 == 8 and 1 < 2, so true, while 9.0 gives false.
            return si.major.get()<8 || (si.major.get()==8 && si.minor.get()<2);
        }
        return false;
    }  
}
