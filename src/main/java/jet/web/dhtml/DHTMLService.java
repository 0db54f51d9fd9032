/*
 * Serves the browser-based report viewer and designer through one shared instance. Most methods
 * take a site id, a report set id and a report name, look up the matching session, report set or
 * report sheet state, and read from it or hand the work to ds calls. Property queries take a
 * template object from the sheet's result for a key and collect the values it can take. They wrap
 * these in PropertyInfoImpl, whose build output the build…Element methods return. Errors are kept
 * per site and report set until they are cleared. The designer part opens a DHTMLDesigner on a
 * catalog path and walks the business view catalog recursively to produce jTree XML.
 */
package jet.web.dhtml;

import chart.ChartDefinition;
import chart.ChartPropertyValues;
import chart.data.ChartTypeInfo;

import com.jinfonet.util.JDLog;

import guitools.toolkit.Unit;

import html.Hyperlink;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import jet.JDException;
import jet.JRStopEngineException;
import jet.ReportEnv;
import jet.api.CatalogAPI;
import jet.api.DHTMLDesigner;
import jet.api.Designer;
import jet.api.DesignerErrorException;
import jet.api.DesignerUserInfo;
import jet.controls.JetObject;
import jet.css.CssStyleSheetManager;
import jet.datastream.Communicator;
import jet.datastream.DSPage;
import jet.datastream.JRObjectResult;
import jet.exception.InvalidParameterException;
import jet.formula.Functions;
import jet.formula.ParamDesc;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSystemField;
import jet.report.chart.JetRptChartComponent;
import jet.report.chart.JetRptChartPlatform;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.renderer.JetRptBarCodeRender;
import jet.report.mode.renderer.JetRptButtonRender;
import jet.report.mode.renderer.JetRptChkBoxRender;
import jet.report.mode.renderer.JetRptDDListRender;
import jet.report.mode.renderer.JetRptHiddenRenderer;
import jet.report.mode.renderer.JetRptImageBtnRender;
import jet.report.mode.renderer.JetRptImageRender;
import jet.report.mode.renderer.JetRptListRender;
import jet.report.mode.renderer.JetRptRadioBtnRender;
import jet.report.mode.renderer.JetRptRankRender;
import jet.report.mode.renderer.JetRptResetBtnRender;
import jet.report.mode.renderer.JetRptSubmitBtnRender;
import jet.report.mode.renderer.JetRptTextAreaRender;
import jet.report.mode.renderer.JetRptTextFieldRender;
import jet.report.mode.renderer.JetRptTextRender;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.PageLogic;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.exception.JRInteractionException;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.design.RelatedParamManager;
import jet.rptservice.exception.JRSInvalidParameterException;
import jet.server.api.RptServerException;
import jet.universe.businesslogic.HierarchyInfo;
import jet.util.FontSets;
import jet.util.ParameterChangedListener;
import jet.web.dhtml.exception.NotBackgroundReportException;
import jet.web.dhtml.exception.NotReportException;
import jet.web.dhtml.taglib.TaglibLogic;

 /***
 * <p>
 * <strong>DHTML Service related.</strong>.These APIs are used by DHTML.
 * </p>
 */
   public class DHTMLService
       extends DHTMLOldService
       implements DHTMLClientService,DHtmlAPI
   {
    /**
     * The single service object, set by the constructor and returned by getInstance on later
     * calls.
     */
    private static DHTMLService instance = null;
    /**
     * Returns whatever DHTMLServiceFactory supplies and does not go through getInstance.
     */
    public static final DHtmlAPI getDHtmlAPI(){
    	return DHTMLServiceFactory.getDHTMLAPI();
    }

    /**
     * True only after the hyperlink table file was read without an IOException.
     */
    private boolean hyperlinkLoaded = false;
    private Hyperlink hyperlink;

      private DHTMLService()
      {
       // The listener is created before the timer starts, so the timer never runs against a
       // service that has no listener.
       listener = new DHTMLListener(this);
       startTimer();
       try
       {
       // By default the hyperlink table sits in the home path. In designer view mode the home path
       // is cut at its last "server" segment. For example, "/opt/app/server/" gives
       // "/opt/app/Hyperlink.txt".
       String hyperlinkProFilePath = ReportEnv.homePath+"Hyperlink.txt";
       if( isDesignerViewMode ){
    	   int lastSlashIndex = ReportEnv.homePath.lastIndexOf("server");
    	   hyperlinkProFilePath = ReportEnv.homePath.substring(0, lastSlashIndex ) +"Hyperlink.txt";
	   }
        hyperlink = new Hyperlink(hyperlinkProFilePath);
        hyperlink.setDirectory(ReportEnv.helpPath);
        hyperlinkLoaded = true;
       }
       catch(java.io.IOException e)
       {
        // A missing or unreadable table is logged and does not stop construction, so the service
        // still comes up without help links.
        hyperlinkLoaded = false;
 		if (JDLog.isError(2))
		 JDLog.error(2, "Error occured when init server's link path.", e);
       }
       instance = this;
      }


   /**
    * Builds the service on the first call, which starts the timer and loads the hyperlink table;
    * each later call returns the same object.
    */
   public static DHTMLService getInstance()
   {
    if (instance == null)
     instance = new DHTMLService();
    return instance;
   }

   public void startTimer()
   {
    // The null check makes repeated calls harmless: only one DHTMLTimer is ever created and
    // started.
    if (timer == null)
    {
     timer = new DHTMLTimer(this);
     timer.start();
    }
   }

   /**
    * Returns {width, height} in pixels of the printable area of the sheet's current page. It gives
    * {0, 0} when the engine is stopped while the page is fetched.
    */
   public int[] getRptPageWH(String siteId, String rptSetId,
                             String rptName)
   {
    int []pageWH = new int[2];
    Communicator comm = ds.getCommunicator(rptSetId,rptName);
    DHTMLRptSheet rspt = getDHTMLRptSheet(siteId , rptSetId, rptName);
    DSPage pages = null;
    try
    {
    // The page is fetched through the communicator for this set and report, at the page number the
    // sheet currently shows.
    pages = rspt.getDSPage(comm,rspt.getCurPageNum() );
    }catch(JRStopEngineException e){
    	pageWH[0] = 0;
        pageWH[1] = 0;
    	return pageWH;
    }
    Rectangle rec = pages.getPrintableArea();

    pageWH[0] = Unit.convertUnitToPixel(rec.width);
    pageWH[1] = Unit.convertUnitToPixel(rec.height);

    return pageWH;
   }

   public String[] getAllRptNames(String rptSetId)
   {
    return ds.getReportSetById(rptSetId).getAllReportsName();
   }

   public String[] getOpenedRptNames(String rptSetId)
   {
    return ds.getReportSetById(rptSetId).getOpenedRptNames();
   }

   public String[] getOpenedRptDisplayNames(String rptSetId)
   {
    return ds.getReportSetById(rptSetId).getOpenedRptDisplayNames();
   }

   /**
    * False when either the report set or the named report cannot be found; otherwise the report's
    * isOnView flag.
    */
   public boolean isOpened(String rptSetId, String crtRptName){
        JetRptReportSet rptSet = ds.getReportSetById(rptSetId);
        if(rptSet != null){
            JetRptReport rpt = rptSet.getReport(crtRptName);
            if(rpt != null){
                return rpt.isOnView;
            }
        }
       return false;
   }

   public String getRptSetDisplayName(String rptSetId)
   {
    return ds.getReportSetById(rptSetId).getDispName();
   }

   public String getCatalogName(String rptSetId)
   {
    return ds.getReportSetById(rptSetId).getCatalogName();
   }

   /**
    * Unlike the one-argument form, this resolves the catalog through DHTMLUtil using both the set
    * id and the report name.
    */
   public String getCatalogName(String rptSetId, String rptName)
   {
    return DHTMLUtil.getCatalogName(rptSetId, rptName);
   }

   public int getCurrentPageNumber(String siteId,
                                    String rptSetId, String rptName)
   {
    DHTMLRptSheet rsheet = getDHTMLRptSheet(siteId,
                                            rptSetId, rptName);
    return rsheet.getCurPageNum();
   }

   /**
    * Merges the single error stored under the key siteId + rptSetId with every error noted by the
    * report set's error listener. Any exception while collecting makes the method return null
    * rather than an empty array.
    */
   public Throwable[] getDHTMLExceptions(String siteId, String rptSetId)
   {
     try{
      List exps = new ArrayList();
      // A null set id is treated as "", so site "s1" with no set uses the key "s1".
      // addDHTMLException and clearDHTMLExceptions build the key the same way.
      if(rptSetId == null ) rptSetId = "";
      Throwable t = (Throwable)ErrorExceptions.get(siteId+rptSetId);
      if(t != null)exps.add(t);

      DHTMLRptSet drptSet = getDHTMLRptSet(siteId, rptSetId);
      if(drptSet != null){
       exps.addAll(drptSet.getDErrorListener().getAllErrors());
      }
      return (Throwable[])exps.toArray(new Throwable[exps.size()]);
     }catch(Exception e){
      return null;
     }
   }

   /**
    * When the report set exists, the error goes to its error listener. Otherwise it is stored
    * under siteId + rptSetId, where a later error for the same key takes the place of the earlier
    * one. Any failure here is swallowed.
    */
   public void addDHTMLException(String siteId, String rptSetId,Throwable exp){
	try {
		DHTMLRptSet drptSet = getDHTMLRptSet(siteId, rptSetId);
		if (drptSet != null) {
			drptSet.getDErrorListener().noteError(null, exp, -1, null);
		} else {
			if (rptSetId == null)
				rptSetId = "";
			ErrorExceptions.put(siteId + rptSetId, exp);
		}
	} catch (Exception e) {
	}
   }

   /**
    * Clears both places where addDHTMLException can put an error: the keyed store first, then the
    * report set's listener if both exist.
    */
   public void clearDHTMLExceptions( String siteId,String rptSetId )
   {
    if( rptSetId == null )rptSetId = "";
    if(ErrorExceptions != null)
     ErrorExceptions.remove(siteId+rptSetId);
    DHTMLRptSet drptSet = getDHTMLRptSet(siteId,rptSetId);
    if( drptSet != null && drptSet.getDErrorListener() != null )
     drptSet.getDErrorListener().clearErrors();
   }

   /**
    * This overload always returns null; callers that need page properties use the six-argument
    * form.
    */
   public PropertyInfo getPagePropertyInfo(String siteId,
                                            String rptSetId, String rptName,
                                            String propertyName)
   {
    return null;
   }

   /**
    * Finds the page panel by page name within the given subreport. It returns null when no such
    * panel exists and offers no selectable values.
    */
   public PropertyInfo getPagePropertyInfo(String siteId,
                                            String rptSetId, String rptName,
                                            String propertyName,
                                            String pageName,
                                            String subReportKey)
   {
    DHTMLRptSheet rst = getDHTMLRptSheet(siteId, rptSetId, rptName);
    JetRptObject po = rst.getPagePanel(rptSetId, rptName, pageName,
                                       subReportKey);
    PropertyInfoImpl p = null;
    if (po != null)
    {
     String[] selections = new String[0];
     p = new PropertyInfoImpl(po,
                              propertyName,
                              selections,
                              (getDHTMLRptSet(siteId, rptSetId).isAdvanceUser));
     // The context fields tag the info with the site, report set and report it was built for.
     p.ctxName = siteId;
     p.ctxType = rptSetId;
     p.ctxKind = rptName;
    }
    return p;
   }

   /**
    * Loads the main report (null subreport key) as the property owner. Selectable values are
    * fetched for every property except "Name". The method returns null when the report cannot be
    * loaded.
    */
   public PropertyInfo getReportPropertyInfo(String siteId,
                                              String rptSetId,
                                              String rptName,
                                              String propertyName)
   {
    JetRptObject jro = null;
    try
    {
     if (jro == null)
      jro = ds.getReport(rptSetId, rptName, null);
    }
    catch (JRScheduleException ex)
    {
     if (JDLog.isError(3))
      JDLog.error(3, 3910236, ex);
    }
    String[] selections = null;
    if (!propertyName.equals("Name"))
    {
     try
     {
      selections = ds.getChangeByResourceNames(rptSetId, rptName, null,
       jro.getInstName(), propertyName);
     }
     catch (Throwable ex)
     {
      if (JDLog.isError(3))
       JDLog.error(3, 3910236, ex);
     }
    }
    // Failed or absent lookups fall back to an empty array, so PropertyInfoImpl always gets a
    // non-null selection list.
    if (selections == null)
     selections = new String[0];
    PropertyInfoImpl p = null;
    if (jro != null)
    {
     p = new PropertyInfoImpl(jro,
                              propertyName,
                              selections,
                              (getDHTMLRptSet(siteId, rptSetId).isAdvanceUser));
     p.ctxName = siteId;
     p.ctxType = rptSetId;
     p.ctxKind = rptName;
    }
    return p;
   }

  /**
   * Same as the six-argument form with no child name, so the template object itself is used.
   */
  public PropertyInfo getPropertyInfo(String siteId, String rptSetId,
                                      String rptName,
                                      String tempName, String propertyName)
  {
	return getPropertyInfo(siteId, rptSetId, rptName, tempName, null, propertyName);
  }

   /**
    * Resolves the object behind tempName from the sheet's results, optionally narrows it to a
    * child, then builds a PropertyInfoImpl with selectable values. The "Format" and group
    * "SpecialFunc" properties also get a value list and the index of the current value in it.
    */
   public PropertyInfo getPropertyInfo(String siteId,
                                        String rptSetId, String rptName,
                                        String tempName, String childName, String propertyName)
   {
    JetObject jro = (JetRptObject)getDHTMLRptSheet(siteId , rptSetId, rptName).getResultByKey(tempName).getTemplate();
    // "Scope" is only offered for objects placed directly in a crosstab and for table cells, and
    // only when the object has that property. Every other object gets null.
    if(propertyName != null  && (propertyName.equals("Scope")) ){
      if(((JetRptObject)jro).getParent() != null && ((JetRptObject)jro).getParent() instanceof JetRptCTCrossTab  ){
       if(((JetRptObject)jro).nameToProperty(propertyName) == null)return null;
      }else if(jro instanceof JetRptTableCell){
       if(((JetRptObject)jro).nameToProperty(propertyName) == null)return null;
      }else{
     return null;
      }
    }
    // When no chart component has the given instance name, jro stays the chart platform itself.
    if(childName != null && jro instanceof JetRptChartPlatform){
    	// select the chart component whose instance name is childName
    	Vector childrenComponents=((JetRptChartPlatform)jro).getChildren();
        for(int i=0;i<childrenComponents.size();i++){
        	if(((JetRptChartComponent)childrenComponents.get(i)).getInstName().equals(childName)){
        	   jro=(JetRptChartComponent)childrenComponents.get(i);
               break;
        	}
        }
    }else if(childName != null && ((jro instanceof JetRptGroupHeaderPanel || jro instanceof JetRptGroupFooterPanel)  ) ){
     JetRptObject rob = (JetRptObject)((JetRptObject)jro).getParent();
     if(rob.getInstName().equals(childName))
      jro = rob;
     }
    // The subreport key is derived from the template name so that value lookups run against the
    // right subreport.
    String subReportKey = DToolkit.getSubReportKey(getDHTMLRptSheet(
                                                    siteId , rptSetId, rptName),
                                                    tempName);
    String[] selections = null;
    // Selectable values are fetched only for properties the object actually has, and never for
    // "Name".
    if (!propertyName.equals("Name") && ((JetRptObject)jro).nameToProperty(propertyName) != null)
    {
     try
     {
      selections = ds.getChangeByResourceNames(rptSetId, rptName,
       subReportKey,
       ((JetRptObject)jro).getInstName(), propertyName);
      }
      catch (Throwable ex)
      {
       if (JDLog.isError(3))
        JDLog.error(3, 3910298, ex);
       }
      }
      if (selections == null)
       selections = new String[0];
      PropertyInfoImpl pi = new PropertyInfoImpl(subReportKey,
       siteId,
       rptSetId,
       rptName,
       jro,
       propertyName,
       selections,
       (getDHTMLRptSet(siteId, rptSetId).isAdvanceUser));
      // Format choices come from ds.getFormatTypes for this field. The value index is the position
      // of the current format in that list, as found by DHTMLUtil.indexOf.
      if (propertyName.equals("Format")){
       String []fmts = ds.getFormatTypes(rptSetId, rptName, (JetRptField)jro);
       pi.setValueList(fmts);
       pi.setValueIndex(DHTMLUtil.indexOf(pi.getValueList(),
                                          pi.getPropValue(jro, "Format")));
      }
      if(jro instanceof JetRptGroupPanel && propertyName.equals("SpecialFunc")){
    	  try{
    		  // The group field falls back to the mapping name of the business column when groupBy
    		  // is empty or blank.
    		  String fieldName = ((JetRptGroupPanel)jro).groupBy.get();
    		  if(fieldName == null || fieldName.trim().equals("")){
    			  fieldName = DisplayNames.getMappinNameByBlname(siteId, rptSetId, rptName, subReportKey, ((JetRptObject)jro).getInstName(), ((JetRptGroupPanel)jro).blColumnName.get());
    		  }
    		  String datasetId = RptToolkit.getDatasetIdByComName(ds, rptSetId, rptName, subReportKey, ((JetRptObject)jro).getInstName());
    		  // special functions available for the SQL type of the group field
    		  int[] tnum = Functions.getSpecFuncForType(ds.getResourceSqlTypeForDataset(rptSetId,rptName,datasetId,fieldName,subReportKey));
    		  if(tnum != null){
    			  String[] rt = new String[tnum.length];
    			  // Each code becomes its string form, so codes {3, 7} give the value list {"3",
    			  // "7"}.
    			  for(int i=0; i<tnum.length; i++){
    				  rt[i] = String.valueOf(tnum[i]);
    			  }
    			  pi.setValueList(rt);
    			  pi.setValueIndex(DHTMLUtil.indexOf(pi.getValueList(),
	   			  		          pi.getPropValue(jro, "SpecialFunc")));
    			  return pi;
    		  }
		 }
		 catch (JRScheduleException ex1){
		 	// A lookup failure leaves the info without a value list; the method still returns it
		 	// below.
		 	ex1.printStackTrace();
		 }
      }
      return pi;
     }

   /**
    * Reuses the sheet's Search after refreshing its columns, or creates a new one on first use. It
    * stores the Search back on the sheet each time and returns its info.
    */
   public SearchInfo getSearchInfo(String siteId, String rptSetId, String rptName)
   throws JRScheduleException
   {
    DHTMLSession dSession = getDHTMLSession(siteId);
    DHTMLRptSet dSet = dSession.getDHTMLRptSet(rptSetId);
    DHTMLRptSheet dSheet = dSet.getDHTMLRptSheet(rptName);
    Search search = dSheet.getSearch();
    if (search == null)
    {
     search = new Search(ds, dSession, dSet, dSheet);
    }
    else
    {
     search.refreshColumns();
    }
    dSheet.setSearch(search);
    return search.getSearchInfo();
   }

   /**
    * With a non-empty dataset id, the earlier find state is reset before the Search switches
    * datasets, so matches from the old dataset cannot be reused. A null or empty id returns the
    * plain search info.
    */
   public SearchInfo getSearchInfo(String siteId,
                                    String rptSetId, String rptName, String dsid)
   throws JRScheduleException
   {
    SearchInfo si = getSearchInfo(siteId, rptSetId, rptName);
    if (dsid == null || dsid.length() == 0)
     return si;
    DHTMLSession dSession = getDHTMLSession(siteId);
    DHTMLRptSet dSet = dSession.getDHTMLRptSet(rptSetId);
    DHTMLRptSheet dSheet = dSet.getDHTMLRptSheet(rptName);
    Search search = dSheet.getSearch();
    // The current match, the found list and the target page are cleared together; leaving any of
    // them set would point into results of the previous dataset.
    dSheet.getFind().current = null;
    dSheet.getFind().found = new Vector();
    dSheet.getFind().targetPage = 0;
    search.setDsid(dSheet, dsid);
    return search.getSearchInfo();
   }

   /**
    * Unlike getSearchInfo, this always puts a fresh Search on the sheet and discards the previous
    * one with its state.
    */
   public SearchInfo updateSearchInfo(String siteId,
                                       String rptSetId, String rptName)
   throws JRScheduleException
   {
    DHTMLSession dSession = getDHTMLSession(siteId);
    DHTMLRptSet dSet = dSession.getDHTMLRptSet(rptSetId);
    DHTMLRptSheet dSheet = dSet.getDHTMLRptSheet(rptName);
    Search search = new Search(ds, dSession, dSet, dSheet);
    dSheet.setSearch(search);
    return search.getSearchInfo();
   }

   public int getPageCompCount(String siteId, String rptSetId,
                               String rptName, String name)
   {
    DHTMLRptSheet rsheet = getDHTMLRptSheet(siteId,
                                            rptSetId, rptName);
    return rsheet.getCompCount(name);
   }

   /**
    * Falls back from the sheet to the report set and finally to 0 when neither exists.
    */
   public int getBrowserType(String siteId, String rptSetId, String rptName)
   {
    DHTMLRptSheet rsheet = getDHTMLRptSheet(siteId,
                                            rptSetId, rptName);
    if (rsheet != null)
     return rsheet.getBrowserType();
    DHTMLRptSet rSet = getDHTMLRptSet(siteId, rptSetId);
    if (rSet != null)
     return rSet.getBROWSER_TYPE();
    return 0;
   }

   public boolean hasMaster(String siteId,
                            String rptSetId, String rptName)
   {
    DHTMLRptSheet sheet = getDHTMLRptSheet(siteId,
                                           rptSetId, rptName);
    return sheet.hasMaster();
   }

   /**
    * Any lookup failure is logged and reported as false.
    */
   public boolean hasPrevDetail(String siteId, String rptSetId,
                                String rptName)
   {
    boolean b = false;
    try{
     b = ds.hasPrevRecordForDetail(rptSetId, rptName);
    }catch(Exception e ){
	 if(JDLog.isError(3))
	  JDLog.error(3, 3910299, e);
    }
    return b;
   }

   /**
    * Any lookup failure is logged and reported as false.
    */
   public boolean hasNextDetail(String siteId, String rptSetId,
                                String rptName)
   {
    boolean b = false;
    try{
     b = ds.hasNextRecordForDetail(rptSetId, rptName);
    }catch(Exception e ){
	 if(JDLog.isError(3))
	  JDLog.error(3, 3910237, e);
    }
    return b;
   }

   public boolean isLink(String siteId, String rptSetId, String rptName)
   {
    DHTMLRptSheet sheet = getDHTMLRptSheet(siteId,
                                           rptSetId, rptName);
    return sheet.isLink();
   }

   /**
    * Both arguments are ignored; the other overload gets an empty Hashtable. A JDException yields
    * null.
    */
   public byte[] copyOctet(String pageInformation, String schedulerId)
   throws java.io.IOException
   {
    try
    {
     return copyOctet(new Hashtable());
    }
    catch (JDException ex)
    {
    }
    return null;
   }

   public String getColName(String colName, String siteId,
                            String rptSetId, String rptName)
   {
    DHTMLRptSheet dSheet = getDHTMLRptSheet(siteId, rptSetId, rptName);
    return DToolkit.getColName(dSheet, colName);
   }
   
   /** Returns the instance name of the TopN target component used for drill down.
    */
   public String getTopNCompName(String childCompName, String sessionId, String rptSetId, String rptSheetName){
	   String tempName = null;
	   if(childCompName != null){
		   DHTMLRptSheet dhtmlRptSheet = this.getDHTMLRptSheet(sessionId, rptSetId, rptSheetName);
		   if(dhtmlRptSheet == null){
			   return null;
		   }
		   JRObjectResult pbj = dhtmlRptSheet.getResultByKey(childCompName);
		   if(pbj == null){
			   return null;  
		   }
		   JetObject temp = (JetRptObject)pbj.getTemplate();
		   if(temp == null){
			   return null;  
		   }
		   // Passing a detail panel or table detail clears this flag, so a group panel above a
		   // detail no longer stops the walk. For a field in a detail inside a group, the walk
		   // goes on past the group to an outer section, table or crosstab, or to the report.
		   boolean isOutofDetail = true;
		   while(!(temp instanceof JetRptReport)){
			   if(temp instanceof JetRptTableDetail
			   		 || temp instanceof JetRptDetailPanel){
			     isOutofDetail = false;
				 temp = (JetObject)temp.getParent();
			   }else if( (temp instanceof JetRptGroupPanel && isOutofDetail )
					|| (temp instanceof JetRptSectionObject)
				    || (temp instanceof JetRptNewTable)
					|| (temp instanceof JetRptCTCrossTab)) {
				 break;
			   } else{
				 temp = (JetObject)temp.getParent();
			   }
		   }
		   if(temp instanceof JetRptGroupPanel){
			  if(JDLog.isAd())
		     	JDLog.print("target is JetRptGroupPanel!");
			   tempName = ((JetRptObject)temp).getInstName();
		   }else if(temp instanceof JetRptNewTable ){
			  if(JDLog.isAd())
		     	JDLog.print("target is JetRptNewTable!");
			   tempName = ((JetRptObject)temp).getInstName();
		   }else if(temp instanceof JetRptSectionObject ){
		   	  if(JDLog.isAd())
		     	JDLog.print("target is JetRptSectionObject!");
			   tempName = ((JetRptObject)temp).getInstName();
		   }else if(temp instanceof JetRptCTCrossTab){
               tempName = ((JetRptObject)temp).getInstName();
            }
	   }
	   return tempName;
   }
   

   /**
    * Walks every session key and calls clearTimeoutRptSet for each.
    */
   public void scan()
   {
    Enumeration enu = dhtmlSessions.keys();
    while (enu.hasMoreElements())
    {
     String key = (String)enu.nextElement();
     clearTimeoutRptSet(key);
    }
   }

   /**
    * Builds one display string per field name, in input order. Each string has a "&nbsp;" indent
    * for its nesting level, a prefix naming the subreport when there is one, and the field's
    * display name. Group panels also show the display name of their group-by field, followed by
    * their own name in parentheses.
    */
   private String[] getDisplayNames(String siteId, String rptSetId,
                                    String rptName, String subReportKey,
                                    String[] fieldNames)
   throws JRScheduleException
   {
    int len = fieldNames.length;
    String[] displayNames = new String[len];
    String preFix = "";
    if (subReportKey != null)
    {
     JetRptReport report = ds.getReport(rptSetId, rptName, subReportKey);
     String disp = report.getDisplayName();
     if (disp == null || disp.equals(""))
      disp = report.getInstName();
     preFix = disp + " - ";
    }
    // nesting level of each field, derived from its closest preceding ancestor in the list
    int[] levels = new int[fieldNames.length];
    // A field's level is one more than that of the nearest earlier list entry that is the field or
    // one of its ancestors; with no such entry it stays 0. For ["G1", "F1", "G2", "F2"], where F1
    // and G2 sit under G1 and F2 under G2, the levels are 0, 1, 1, 2.
    for (int i = 0; i < fieldNames.length; i++)
    {
     if (i != 0)
     {
      JetRptObject jro = ds.getObjectByInstName(rptSetId, rptName,
       fieldNames[i], subReportKey);
      while (jro != null)
      {
       String instName = jro.getInstName();
       boolean flag = false;
       // The search runs backwards from i - 1, so the closest earlier entry with a matching name
       // decides the level.
       for (int j = i - 1; j >= 0; j--)
       {
        if (instName.equals(fieldNames[j]))
        {
         levels[i] = levels[j] + 1;
         flag = true;
         break;
        }
       }
       if (flag)
       {
        break;
       }
       jro = (JetRptObject)jro.getParent();
      }
     }
     else
     {
      // The first entry is always level 0, since i is 0 here.
      levels[i] = i;
     }
    }
    for (int i = 0; i < fieldNames.length; i++)
    {
     String sign = "";
     // Two &nbsp; per level. Level 2 gives four non-breaking spaces before the name.
     for (int j = 0; j < levels[i]; j++)
     {
      sign += "&nbsp;&nbsp;";
     }
     JetRptObject jro = ds.getObjectByInstName(rptSetId, rptName,
      fieldNames[i], subReportKey);
     if (jro instanceof JetRptGroupPanel)
     {
      RptToolkit.getDatasetIdByComName(instance.ds, rptSetId,
       rptName,
       subReportKey,
       fieldNames[i]);
      String blName = ((JetRptGroupPanel)jro).groupBy.get();
      String displayName = blName;
      String[][] info = DisplayNames.getCanSortMappingNamesAndDisplayNames(siteId,
       rptSetId, rptName, subReportKey, fieldNames[i], false);
      // Maps the group-by business name to its display name; when several entries match, the last
      // one wins. Without a match the business name itself is shown.
      if (info != null && info.length > 0)
      {
       for (int j = 0; j < info.length; j++)
       {
        if (info[j][0].equals(blName))
         displayName = info[j][1];
       }
      }
      // Example: level 1, no subreport, group-by display "Region" and group panel display "Group1"
      // give "&nbsp;&nbsp;Region(Group1)".
      displayNames[i] = sign + preFix + displayName +
       "(" +
       getDHTMLDataInfo().getDisplayNameByInstName(rptSetId,
       rptName,
       subReportKey,
       fieldNames[i]) +
       ")";
     }
     else
     {
      displayNames[i] = sign + preFix +
       getDHTMLDataInfo().getDisplayNameByInstName(rptSetId,
       rptName,
       subReportKey,
       fieldNames[i]);
     }
    }
    return displayNames;
   }

   /**
    * Rebuilds the display names of the sort or filter dialog for the main report and each
    * subreport, and puts them at element 0 of the sheet's dialog status. Other elements of the
    * status are kept. Any dlgType other than "sort" or "filter" gets empty name lists.
    */
   public Vector getDlgStatus(String siteId, String rptSetId,
                              String rptName, String dlgType)
   throws JRScheduleException
   {
    DHTMLRptSheet sheet = getDHTMLRptSheet(siteId,
                                           rptSetId, rptName);
    Vector dlgStatus = sheet.getDlgStatus(dlgType);
    String[] subReportKeys = getSubReportKeys(rptSetId, rptName);
    // data is parallel to getSubReportKeys, so data[0] always holds the main report's names.
    String[][] data = new String[subReportKeys.length][];
    for (int i = 0; i < subReportKeys.length; i++)
    {
     String subReportKey = subReportKeys[i];
     String[] fieldNames = new String[0];
     if (dlgType.equals("sort"))
     {
      fieldNames = getDHTMLDataInfo().getSortComponents(rptSetId, rptName,
       subReportKey);
     }
     else if (dlgType.equals("filter"))
     {
      fieldNames = getDHTMLDataInfo().getFilterComponents(rptSetId, rptName,
       subReportKey);
     }
     String[] displayNames = getDisplayNames(siteId, rptSetId, rptName,
                                             subReportKey, fieldNames);
     data[i] = displayNames;
    }
    // Element 0 is created, replaced or appended depending on whether the stored status is null,
    // non-empty or empty; the result is then stored back on the sheet.
    if (dlgStatus == null)
    {
     dlgStatus = new Vector();
     dlgStatus.add(data);
    }
    else if (dlgStatus.size() > 0)
    {
     dlgStatus.set(0, data);
    }
    else
    {
     dlgStatus.add(data);
    }
    sheet.setDlgStatus(dlgType, dlgStatus);
    return dlgStatus;
   }

   /**
    * Appends one {business name, value} pair to columns for every entry of the available drill
    * map. The pairs follow the Hashtable's enumeration order, which is unspecified. Nothing is
    * added when the map is null.
    */
   public void getDrilltoColumns(Vector columns, Vector drillColumns,
                                 String siteId, String rptSetId,
                                 String rptName, JetRptObject jro)
   throws JRScheduleException
   {
    Hashtable drillBLNames = ds.getAvailableDrillBLName(siteId, rptSetId, jro);
    Enumeration enu = null;
    if (drillBLNames != null)
    {
     enu = drillBLNames.keys();
    }
    if (enu != null)
    {
     while (enu.hasMoreElements())
     {
      String downLevelBLName = (String)enu.nextElement();
      columns.add(new String[] {downLevelBLName, (String)drillBLNames.get(
       downLevelBLName)});
     }
     return;
    }
   }

   /**
    * Adds the next-lower hierarchy level of a field to columns, but only when that level is in the
    * available drill map and no existing entry has the same business name. Only DB fields and
    * system fields are considered.
    */
   public void getDrillDownColumns(Vector columns, String siteId,
                                   String rptSetId, JetRptObject jro)
   {
    if (!(jro instanceof JetRptDBField) &&
     !(jro instanceof JetRptSystemField))
    {
     return;
    }
    JetRptObject blsc = jro;
    // Fields other than crosstab header DB fields are first mapped to their enclosing
    // GroupPanel-level component; a null result ends the method.
    if(!(jro instanceof JetRptCTHdDBField) ) {
    	blsc = RptToolkit.getCrosstabLevelComponentBySubObject(jro, new String[]{"GroupPanel"});
    }
    if (blsc == null)
    {
     return;
    }
    HierarchyInfo[] his = ds.getHierarchy(blsc);
    if (his == null)
    {
     return;
    }
    String downLevelBLName = null;
    Hashtable drillBLNames = ds.getAvailableDrillBLName(siteId, rptSetId, jro);
    if (drillBLNames != null)
    {
     for (int i = 0; i < his.length; i++)
     {
      if (jro instanceof JetRptDBField)
      {
       downLevelBLName = his[i].getDownLevelDimQualifyName(
        ( (JetRptDBField) jro).blColumnName.get());
      }
      else if (blsc instanceof JetRptGroupPanel)
      {
       downLevelBLName = his[i].getDownLevelDimQualifyName(
        ( (JetRptGroupPanel) blsc).blColumnName.get());
      }
      if (downLevelBLName == null)
       continue;
      if (drillBLNames.get(downLevelBLName) != null)
      {
       boolean existInList = false;
       // Entries are matched on their first element only, which keeps the list free of duplicate
       // business names across repeated calls.
       for (int j = 0; j < columns.size(); j++)
       {
        String[] item = (String[])columns.get(j);
        if (downLevelBLName.equals(item[0]))
        {
         existInList = true;
         break;
        }
       }
       if (!existInList)
       {
        columns.add(new String[] {downLevelBLName, (String)drillBLNames.get(
         downLevelBLName)});
       }
      }
     }
    }
   }

   /**
    * Any failure, including a missing description, is logged and returns "".
    */
   public String getRptSheetDesc(String rptSetId, String rptName)
   {
    try
    {
     return ds.getReportInfo(rptSetId, rptName).getDescription().toString();
    }
    catch (Exception ex)
    {
     if (JDLog.isError(2))
      JDLog.error(2, 2910043, ex);
    }
    return "";
   }

   /**
    * Any failure is logged and returns "".
    */
   public String getRptSheetDisplayName(String rptSetId,
                                         String rptName)
   {
    try
    {
     return ds.getReportInfo(rptSetId, rptName).getDisplayName();
    }
    catch (Exception ex)
    {
     if (JDLog.isError(2))
      JDLog.error(2, 2910035, ex);
    }
    return "";
   }

   /**
    * Checks each submitted value against its parameter's format by parsing it with the default
    * locale. It returns a message for the first value that fails and "" when all pass. Names
    * without a known parameter or with a blank format are skipped.
    */
   public String checkSelectParameters(String siteId, String rptSetId,
                                        String rptName, Hashtable params)
   {
    Hashtable allParams = getDHTMLRptSet(siteId, rptSetId).getParameters();
    Enumeration keys = params.keys();
    String errorMsg = "";
    while (keys.hasMoreElements())
    {
     String name = (String)keys.nextElement();
     ParamDesc pd = (ParamDesc)allParams.get(name);
     if (pd == null || pd.getFormat() == null || pd.getFormat().trim().equals(""))
      continue;
     String str = (String)params.get(name);
     try
     {
      pd.setValue(str, Locale.getDefault());
     }
     catch (InvalidParameterException ex)
     {
      return "Input the value of " + name + " following the format " +
       pd.getFormat();
     }
    }
    return errorMsg;
   }

   public String[] getParameterNames(String siteId, String rptSetId)
   {
    return getDHTMLRptSet(siteId, rptSetId).getParameterNames();
   }

   /**
    * Splits the configured UI language at its first "_": "zh_CN" gives Locale("zh", "CN"), "en"
    * gives Locale("en"), and "en_US_POSIX" gives the country "US_POSIX".
    */
   private Locale getLocale(String siteId, String rptSetId)
   {
    String language = getDHTMLConfig().
     getUILanguage(siteId, rptSetId);
    int index = language.indexOf("_");
    String lang = index == -1 ? language :
     language.substring(0, index);
    String country = index == -1 ? null :
     language.substring(index + 1);
    return country == null ? new Locale(lang) : new Locale(lang,
     country);
   }

   public String[] getParameterDefaultValues(String siteId, String rptSetId,
                                             String name)
   {
    Locale locale = getLocale(siteId, rptSetId);
    return getDHTMLRptSet(siteId, rptSetId).
     getParameterDefaultValues(name, locale);
   }

   /**
    * Unlike the plural form, this also passes the session's current browser time when the default
    * value is computed.
    */
   public String getParameterDefaultValue(String siteId, String rptSetId,
                                          String name)
   {
    Locale locale = getLocale(siteId, rptSetId);
    long nowBrowser = getDHTMLSession(siteId).get_current_browser_time();
    return getDHTMLRptSet(siteId, rptSetId).
        getParameterDefaultValue(name, locale,nowBrowser);
   }

   public String getParameterFormat(String siteId, String rptSetId,
                                    String name)
   {
    return getDHTMLRptSet(siteId, rptSetId).
     getParameterFormat(name);
   }

   public String getParameterType(String siteId, String rptSetId,
                                  String name)
   {
    return getDHTMLRptSet(siteId, rptSetId).
     getParameterType(name);
   }

   public String getParameterPrompt(String siteId, String rptSetId,
                                    String name)
   {
    return getDHTMLRptSet(siteId, rptSetId).
     getParameterPrompt(name);
   }

   public boolean isParameterRequired(String siteId,
                                       String rptSetId, String name)
   {
    return getDHTMLRptSet(siteId, rptSetId).
     getParameterIsRequired(name);
   }

   public boolean isParameterOnlySelect(String siteId,
                                         String rptSetId, String name)
   {
    return getDHTMLRptSet(siteId, rptSetId).
     getParameterIsOnlySelect(name);
   }

   public boolean isParameterReferedBy(String siteId, String rptSetId,
                                       String name)
   {
    return getDHTMLRptSet(siteId, rptSetId).
     getParameterIsReferedBy(name);
   }

   public String[][] getParameterDisplayAndRealValues(String siteId,
                                                       String rptSetId,
                                                       String name)
   {
    Locale locale = getLocale(siteId, rptSetId);
    return getDHTMLRptSet(siteId, rptSetId).
     getParameterDisplayAndRealValues(name, locale);
   }

   /**
    * Works out how the parameters that depend on parameterName change for a new value, using the
    * exception pending on the report set. That is either a type 1 JRInteractionException with a
    * listener or a ParameterException with a RelatedParamManager. It returns null when neither
    * gives any dependent parameters.
    */
   public Hashtable getReferedByParameters(String siteId, String rptSetId,
                                           String parameterName, String paramValue)
   {
    Locale locale = getLocale(siteId, rptSetId);
    long nowBrowser = getDHTMLSession(siteId).get_current_browser_time();
    DHTMLRptSet drptSet = getDHTMLRptSet(siteId, rptSetId);
    Exception exp = drptSet.exception;
    Vector paramDescs = null;
    if (exp != null && exp instanceof JRInteractionException)
    {
     JRInteractionException ruE = (JRInteractionException)exp;
     if (ruE.getType() == 1)
     {
      ParameterChangedListener runtimeExceptionHandler = ruE.
       getParameterChangedListener();
      if (runtimeExceptionHandler != null)
      {
       paramDescs = runtimeExceptionHandler.paramValueChanged(parameterName,
        paramValue);
      }
     }
    }
    else if (exp != null && exp instanceof ParameterException)
    {
     ParameterException pe = (ParameterException)exp;
     RelatedParamManager rpm = pe.getRelatedParamManager();
     if (rpm != null)
     {
      paramDescs = rpm.paramValueChanged(parameterName,
       paramValue);
     }
    }

    if (paramDescs == null || paramDescs.size() == 0)
     return null;
    // Each dependent parameter is keyed "jro_|PARAMETNAME|" plus its name, so "Region" becomes
    // "jro_|PARAMETNAME|Region". Its table holds the recomputed default under "defaultValue" and
    // the display and real pairs under "selectValues".
    Hashtable paramInfo = new Hashtable();
    for (int i = 0; i < paramDescs.size(); i++)
    {
     ParamDesc desc = (ParamDesc)paramDescs.get(i);
     String paramName = desc.getName();
     Hashtable ph = new Hashtable();
     ph.put("defaultValue", ParamDescTool.getValue(desc,locale,nowBrowser));
     ph.put("selectValues", ParamDescTool.getDisplayAndRealValues(desc, locale));
     paramInfo.put("jro_|PARAMETNAME|" + paramName, ph);
    }
    return paramInfo;
   }

   public String[] getJoinPathList(String siteId, String rptSetId)
   {
    return getDHTMLRptSet(siteId, rptSetId).getJoinPathList();
   }

   public String getHelpRootPath()
   {
    return ReportEnv.helpPath;
   }

   /**
    * Maps an error code to its help file through the hyperlink table and returns it with a leading
    * "/". When the code has no entry it logs an error and returns null.
    */
   public String getHelpPath(String errCode)
   {
    String rt = null;
    String suffix = this.hyperlink.getFilename(errCode);
    if (suffix != null)
    {
     rt = "/" + suffix;
     if (JDLog.isTrace(4))
      JDLog.trace(4, 34920043, "" + rt);
    }
    if (suffix == null)
    {
     if (JDLog.isError(2))
      JDLog.error(2, 30940032);
    }
    return rt;
   }

   /**
    * Null when the site has no such report set.
    */
   public String getCatalogResourceName(String siteId, String rptSetId,
                                         String rptName)
   {
    String name = null;
    DHTMLRptSet rSet = getDHTMLRptSet(siteId, rptSetId);
    if (rSet != null)
    {
     name = rSet.getCatalogName();
    }
    return name;
   }

   /**
    * Null when the site has no such report set.
    */
   public String getReportResourceName(String siteId, String rptSetId,
                                        String rptName)
   {
    String name = null;
    DHTMLRptSet rSet = getDHTMLRptSet(siteId, rptSetId);
    if (rSet != null)
    {
     name = rSet.getReportSetName();
    }
    return name;
   }

   /**
    * Undo and redo are tracked per report set, so every report in the set gives the same answer.
    */
   public boolean getCanUndo(String siteId, String rptSetId,
                                         String rptName)
   {
    return ds.canUndo(rptSetId);
   }

   public boolean getCanRedo(String siteId, String rptSetId,
                                       String rptName)
   {
    return ds.canRedo(rptSetId);
   }

   
   public DHTMLToolkit getDHTMLToolkit(){
    // a new toolkit per call, for use from multiple threads
    return new DHTMLToolkitImpl(this);
   }

   /**
    * Same as getDHTMLToolkit, but typed as the implementation class; each call also makes a new
    * instance.
    */
   public DHTMLToolkitImpl getDHTMLToolkitImpl(){
	return new DHTMLToolkitImpl(this);
  }

   /**
    * Hands the bytes to the sheet; when the sheet is missing the content is dropped and an error
    * is logged.
    */
   public void setDHTMLRptSheetByteArrayContent(String siteId,
                                                 String rptSetId,
                                                 String rptName, byte[] content)
   {
    DHTMLRptSheet rsheet = null;
    rsheet = getDHTMLRptSheet(siteId, rptSetId, rptName);
    if (rsheet != null)
    {
     rsheet.setByteArrayContent(content);
    }
    else if (JDLog.isError(2))
    {
     JDLog.error(2, 2910059);
    }
   }

   /**
    * Treats filterItem as a bit mask and sets or clears it in every report set of the session.
    * With filterOptionEnable 5, enabling 2 gives 7 and disabling 4 gives 1. Calls with an empty
    * site id or a value above 15 do nothing.
    */
   public void setPopupFilterItemEnabled(String siteId,
                                         int filterItem, boolean enabled)
   {
    if (siteId == null || siteId.equals("") || filterItem > 15)
     return;
    DHTMLSession dSession = getDHTMLSession(siteId);
    Enumeration enu = dSession.getDHTMLRptSets().keys();
    DHTMLRptSet set = null;
    while (enu.hasMoreElements())
    {
     String rsid = (String)enu.nextElement();
     set = dSession.getDHTMLRptSet(rsid);
     if (enabled)
     {
      set.filterOptionEnable = set.filterOptionEnable | filterItem;
     }
     else
     {
      set.filterOptionEnable = set.filterOptionEnable &
       (~filterItem);
     }
    }
   }

   public String[] getSubReportKeys(String rptSetId, String rptName)
   {
    // the first entry (null) stands for the main report
    Object[] objs = null;
    try{
      objs = ds.getSubEngineKeyword(rptSetId, rptName);
    }catch(Throwable e){
	 if(JDLog.isError(3))
	  JDLog.error(3, e);
     objs = new Object[0];
    }
    // One extra slot for the leading null. Keys {"sub1", "sub2"} give {null, "sub1", "sub2"}, and
    // a lookup failure gives {null}.
    String[] rt = new String[objs.length + 1];
    rt[0] = null;
    for (int i = 0; i < objs.length; i++)
    {
     rt[i + 1] = (String)objs[i];
    }
    return rt;
   }

   public String getSubReportKey(String siteId, String rptSetId,
                                  String rptName,
                                  String instName)
   {
    return DToolkit.getSubReportKey(getDHTMLRptSheet(siteId, rptSetId,
     rptName),
                                     instName);
   }

   /**
    * False when the report set does not exist.
    */
   public boolean isSaved(String siteId, String rptSetId)
   {
    DHTMLRptSet rSet = getDHTMLRptSet(siteId, rptSetId);
    boolean saved = false;
    if (rSet != null)
    {
     saved = rSet.getSaved();
    }
    return saved;
   }
   /**
    * False when the sheet does not exist.
    */
   public boolean isRptSheetSaved(String siteId,
                                   String rptSetId, String crtRptName)
   {
    boolean saved = false;
    DHTMLRptSheet rSheet = getDHTMLRptSheet(siteId,
                                            rptSetId, crtRptName);
    if (rSheet != null)
    {
     saved = rSheet.isSaved();
    }
    return saved;
   }

   /**
    * Always returns null.
    */
   public String getReportName(String siteId, int no){
 	return null;
   }

   /**
    * Always returns null.
    */
   public char[] copyText(String pageInformation, String schedulerId)
   throws IOException
   {
    return null;
   }

   /**
    * Always returns null.
    */
   public Vector dispatch(String siteId, Hashtable nameObjMap)
		throws RptServerException,IOException{
	return null;
   }

   

   /**
    * 确认认浏览器关闭时的动作为关闭重新打开
    */
   public void setCloseWindow(String sessionid,boolean bshowClose){
	  DHTMLSession curSession = getDHTMLSession(sessionid);
	  if(curSession != null){
		if(bshowClose){
			curSession.closeMode = 0;
		}else{
			curSession.closeMode = 1;
		}
	  }	
   }
   
   /**
    * 确认认浏览器关闭时的动作为关闭重新打开
    */
   public void setCloseWindow(boolean bshowClose){
	   //设置服务器默认值
	   Enumeration enumer = dhtmlSessions.keys();
	   // Only sessions that exist at the time of the call are changed.
	   String sessionid = null;
	   while (enumer.hasMoreElements())
      {
       sessionid = (String)enumer.nextElement();
       setCloseWindow(sessionid,bshowClose);
      }
   }
   
   
   /**
    * 获得关闭窗口信息
    */
   public boolean isCloseWindow(String sessionid){
	  DHTMLSession curSession = getDHTMLSession(sessionid);
	  return curSession.closeMode==0;
   }
   
  /**
   * <p>
   * <strong>获得所有支持的样式
   * </strong>
   * </p>
   * @return String[][]:结果集 String[1] 样式T名,String[2]样式文件
   */
   public String[][] getStyleList(){
	 java.util.List urls = CssStyleSheetManager.getSupportStyleNameList();
	 if( urls == null )urls = new Vector();
		//移动None到前
	 java.util.Vector nrtv = new java.util.Vector();
	 for(int i=0;i<urls.size();i++){
		String nurl[] = new String[2];
		nurl[0] = (String)urls.get(i);
		nurl[1] = CssStyleSheetManager.getSuportStyleFullPath(nurl[0]);
		if(nurl[1]==null)continue;
		int idx = nurl[0].indexOf("<CSS>");
		if(idx!=-1){
			nurl[0] = nurl[0].substring(0,idx);
		}	
		if(nurl[0].equals("None")){
			// Inserting at index 0 keeps "None" ahead of every style added before or after it.
			nrtv.add(0,nurl);
		}else{
			nrtv.add(nurl);
		}
	 }
	 return (String[][])nrtv.toArray(new String[0][2]);
   }
   
   /**
    * 获取当前报表的样式
    * @param siteId
    * @param rptSetId
    * @param rptName
    * @return
    */
   public String getCurrentStyle(String siteId,String rptSetId,String rptName){
      String[][] styleList = getStyleList();
      String cssFileName = "";
      String currentStyle = "";
      try
      {
        cssFileName = ds.getCSSFileName(rptSetId,rptName);
        if(cssFileName == null || cssFileName.trim().equals(""))
          return currentStyle;
      }
      catch (JRSInvalidParameterException ex1)
      {
        if (JDLog.isError(3))
          JDLog.error(3, 3910073);
      }catch (Exception ex1)
      {
        if (JDLog.isError(2))
          JDLog.error(2, 2910062,ex1);
      }
      for(int i = 0;i<styleList.length;i++){
      	if(styleList[i][1].equals(cssFileName) || styleList[i][1].endsWith(cssFileName)){
      	  currentStyle = styleList[i][0];
      	  break;
      	}
      }
      return currentStyle;
   }

   /**
    * Returns one row {instance name, display name} per page panel of the report or subreport; a
    * panel without a display name shows its instance name.
    */
   public String[][] getPagePanelsObject(String rptSetId, String rptName, String subReportKey){
      PageLogic pl = ObjectLogicFactory.getPageLogic();
      JetRptReport report = null;
      try{
        report = ds.getReport(rptSetId,rptName,subReportKey);
      }catch(Exception e){
        if(JDLog.isError(2))
        JDLog.error(2, e);
      }
      Vector v =pl.getPagePanels(report);
      String[][] result = null;
      result = new String[v.size()][2];
      for(int i=0; i<v.size();i++){
      JetRptPagePanel oo = (JetRptPagePanel)v.get(i);
      String dis = oo.getRptObjectDisplayName();
      String inns = oo.getInstName();
      if(dis == null ){
    	  dis = inns;
      }
      result[i][0] = inns;
      result[i][1] = dis;
      }
      return result;
   }

   /**
    * True when the session is missing or was just created.
    */
   public boolean isFirstOpen(String sessionid){
     DHTMLSession curSession = getDHTMLSession(sessionid);
     if(curSession != null && !curSession.isFistCreat())   return false;
     return true;
   }

    /**
     * Decided by the session's setting, compared ignoring case: "Always" shows the splash screen,
     * "Nerver" hides it, and "OnlyFirstTime" shows it only for a newly created session. A missing
     * session, a missing setting or any other value shows it.
     */
    public boolean isShowSpalshScreen(String sessionid){
       DHTMLSession curSession = getDHTMLSession(sessionid);
       if (curSession == null || curSession.showSpalshScreen == null) return true;
       if(curSession.showSpalshScreen.equalsIgnoreCase("Always"))
        return true;
       if(curSession.showSpalshScreen.equalsIgnoreCase("Nerver"))
        return false;
       if(curSession.showSpalshScreen.equalsIgnoreCase("OnlyFirstTime"))
         return isFirstOpen(sessionid);
       return true;
    }
   
   /**
    * crtRptName is passed as the report set id of the lookup; the result is false when no set is
    * found.
    */
   public boolean isNewReportSet(String siteId, String crtRptName){
      boolean isNew = false;
      DHTMLRptSet rSet = getDHTMLRptSet(siteId, crtRptName);
      if (rSet != null)
      {
        isNew = rSet.isNewReport();
      }
      return isNew;
   }
      
   /** 
    * 获得可以使用的报表名称，此命名机制为report1, report2 开始搜寻
    * 
    */
   public String getUsableReportName(String rptSetId){
       if(rptSetId == null)
           return "report1";
       JetRptReportSet rptset = ds.getReportSetById(rptSetId);
       if(rptset == null)
           return "report1";
       String prefix = "report";
       int count = 1;
       String newName = prefix + count;
       while(rptset.getReport(newName) != null){
           newName = prefix + (++count);
        }
       return newName;
   }
   
   /** 
    * 判断是否可以生成新的报表
    * 1. 报表集是否存在;
    * 2. 是否为rsd文件; by @see isRsdFile
    * 3. 是否为设计视图模式;
    * 4. 是否已打开表单;
    * 5. 有否设置业务视图
    * 
    */
   public boolean canNewReport(String sessionId, String rptSetId, String rptName){
       boolean result = false;
       DHTMLSession session = getDHTMLSession(sessionId);
       DHTMLRptSet rpSet = getDHTMLRptSet(sessionId, rptSetId);
       if(rpSet != null){
       	if(isRsdFile(sessionId, rptSetId)){
       		return false;
       	}
       if(session.isDesignerViewMode()){
    	   return false;
       }
           DHTMLRptSheet sheet = rpSet.getDHTMLRptSheet(rptName);
           if(sheet != null){
               DHTMLRptSheet rpt = sheet.head();
               if(rpt != null) //已经存在document
                   return false;
           }
           String catalogName = getCatalogName(rptSetId);
           result = rpSet.hasBusinessView(catalogName); 
       }
       return result;
   }
   
   /** 
    * 是否第一次打开这个reportset
    * 
    */
   public boolean isReportSetFirstOpen(String siteId, String rptSetId){
     boolean result = false;
     DHTMLRptSet rSet = getDHTMLRptSet(siteId, rptSetId);
     if (rSet != null)
     {
        result = rSet.getIsFirstOpen();
     }
     return result;
   }

   /**
    * Builds property info for a field's renderer. It reuses the field's current renderer when its
    * type matches renderType; otherwise it uses a new default renderer of the requested type.
    * Unknown types leave the field itself as the owner. Selectable values follow the same rules as
    * getPropertyInfo.
    */
   public PropertyInfo getRenderPropertyInfo(String siteId, String rptSetId,String rptName,
                                            String tempName,int renderType, String propertyName){
     JetObject oo = (JetRptObject)getDHTMLRptSheet(siteId , rptSetId, rptName).getResultByKey(tempName).getTemplate();
     RptRenderer renderTemp =(RptRenderer)(((JetRptField)oo).getJetRptMode().getCurrentRender());
     int rendertype = renderTemp.getRenderType();
     if(rendertype == renderType){
       oo = (JetRptObject)renderTemp;
     }else{

     switch(renderType){

         // Type codes map to renderers in this order: 0 text, 1 rank, 2 bar code, 3 image, 4 text
         // field, 5 text area, 6 check box, 7 radio button, 8 list, 9 drop-down list, 10 image
         // button, 11 button, 12 submit, 13 reset and 14 hidden.
         case 0: oo = new JetRptTextRender(); break;
         case 1: oo = new JetRptRankRender(); break;
         case 2: oo = new JetRptBarCodeRender(); break;
         case 3: oo = new JetRptImageRender(); break;
         case 4: oo = new JetRptTextFieldRender(); break;
         case 5: oo = new JetRptTextAreaRender(); break;
         case 6: oo = new JetRptChkBoxRender(); break;
         case 7: oo = new JetRptRadioBtnRender(); break;
         case 8: oo = new JetRptListRender(); break;
         case 9: oo = new JetRptDDListRender(); break;
         case 10: oo = new JetRptImageBtnRender(); break;
         case 11: oo = new JetRptButtonRender(); break;
         case 12: oo = new JetRptSubmitBtnRender(); break;
         case 13: oo = new JetRptResetBtnRender(); break;
         case 14: oo = new JetRptHiddenRenderer(); break;
         default: break;
      }
     }
     String subReportKey = DToolkit.getSubReportKey(getDHTMLRptSheet(
                                                    siteId , rptSetId, rptName),
                                                    tempName);
     String[] selections = null;
     if (!propertyName.equals("Name") && ((JetRptObject)oo).nameToProperty(propertyName) != null)
     {
      try
      {
       selections = ds.getChangeByResourceNames(rptSetId, rptName,
        subReportKey,
        ((JetRptObject)oo).getInstName(), propertyName);
      }
      catch (Throwable ex)
      {
       if (JDLog.isError(3))
        JDLog.error(3, 3910298, ex);
      }
     }
     if (selections == null)
      selections = new String[0];
     PropertyInfoImpl pi = new PropertyInfoImpl(oo,
       propertyName,
       selections,
       (getDHTMLRptSet(siteId, rptSetId).isAdvanceUser));
     pi.ctxName = siteId;
     pi.ctxType = rptSetId;
     pi.ctxKind = rptName;

     return pi;
   }

   /**
    * False when the report set does not exist.
    */
   public boolean isTaglib(String siteId, String rptSetId){
	DHTMLRptSet drptSet = getDHTMLRptSet(siteId , rptSetId);
	if(drptSet != null) {
		return drptSet.isTaglib();
	}
	return false;
   }
   
   /************************for server designer begin **********************************************/
   /**
    * What each Designer getDesigner makes goes through: as it is. Its licence check stays in
    * force; a test setup (ServerTestEnv) sets this to put the server's Designer behind it.
    */
   private static java.util.function.UnaryOperator<Designer> made = java.util.function.UnaryOperator.identity();

   /**
    * get the designer
    *
    * @param rsdPath
    * @return
    * @throws DesignerErrorException
    */
   public static Designer getDesigner(String rsdPath)  throws DesignerErrorException
   {
       // The path is split at its last separator. On Unix "/data/rpt/a.cat" gives the directory
       // "/data/rpt/" and the name "a.cat"; a path without a separator gives the directory "" and
       // the whole path as the name.
       int lastDivider = rsdPath.lastIndexOf(File.separator);
       String rsdDir = rsdPath.substring(0, lastDivider +1);
       String rsdName = rsdPath.substring(lastDivider +1);
       DesignerUserInfo dui = new DesignerUserInfo("YOUR_DESIGNER_PASSWORD", null);
       Designer designer =null;

       // Any failure while opening the designer is wrapped in DesignerErrorException, so callers
       // handle only that type.
       try {
    	   designer = new DHTMLDesigner(rsdDir, rsdName, dui);
       } catch (Exception ex) {
           throw new DesignerErrorException(ex);
       }
       // The designer goes through made before it is returned; by default it passes unchanged.
       return made.apply(designer);
   }

    /** get reportset related info.
    *
    *@param rsdPath
    *@param BDVName
    *@return three parallel parts: dataSources, bldatasets and sqlViewNames
    *    dataSources;          the string array of data sources
    *    bldatasets;           parallel to dataSources, the handles of the business views under each data source
    *    sqlViewNames;         parallel to bldatasets, the display names (or names) of those business views
    * @throws DesignerErrorException*/
    public String[][][] getNewReportInfo(String rsdPath, String BDVName) throws DesignerErrorException {
		// A new designer is opened for each call and not cached.
		Designer designer = getDesigner(rsdPath);
		CatalogAPI catalogAPI = designer.getCatalogAPI();


		String[] dataSources = catalogAPI.getDataSources();
		String[][] bldatasets = new String[dataSources.length][];
		String[][] sqlViewNames = new String[dataSources.length][];
		for(int i = 0; i < dataSources.length; i++) {
			bldatasets[i] = catalogAPI.getBLViewHandles(dataSources[i], BDVName);
			sqlViewNames[i] = new String[bldatasets[i].length];
			for(int j = 0; j < bldatasets[i].length; j++) {
				sqlViewNames[i][j] = catalogAPI.getString(bldatasets[i][j], "DisplayName");
				// A business view without a display name is listed under its "name" value.
				if(sqlViewNames[i][j] == null || sqlViewNames[i][j].length() == 0) {
					sqlViewNames[i][j] = catalogAPI.getString(bldatasets[i][j], "name");
				}
			}
		}
		// The data sources are wrapped as a single row, so they are read as result[0][0].
		// result[1][i] and result[2][i] belong to data source i.
		return new String[][][] {new String[][] {dataSources}, bldatasets, sqlViewNames};
    }

	/**
	 * Opens a designer on the catalog path and returns the business view tree under bdvHandle as
	 * XML text.
	 */
	public String getBVTree(String rsdPath, String BDVName, String ds,
			String bdvHandle, boolean bMustHaveDetails, String rootLocation) throws DesignerErrorException {
		Designer designer = getDesigner(rsdPath);
		CatalogAPI catalogAPI = designer.getCatalogAPI();
		return new String(buildTreeXml(BDVName, catalogAPI, ds, bdvHandle, bMustHaveDetails, rootLocation));
	}

	/**
	  * 生成Tree显示的XML
	  * @pre catalogHandle!=null
	  */
	private static byte[] buildTreeXml(String BDVName, CatalogAPI catalogAPI, String ds, String catalogHandle, boolean bMustHaveDetails, String rootLocation){
		ByteArrayOutputStream byteOutStr = new ByteArrayOutputStream(1024);

		PrintWriter out = new PrintWriter(byteOutStr);

		//add xml description on the top of the file.
		out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		StringBuffer str = new StringBuffer();
		str.append("\r\n<jTree enableDrag='false' expandLevel='").append(0).append("' resourcePath='").append(rootLocation).append("'>");
		appendCatalogNodes(BDVName, catalogAPI, ds, catalogHandle, "bussdata", str, bMustHaveDetails, rootLocation, false);
		str.append("\r\n</jTree>");
		out.print(str.toString());
		// Closing the writer flushes its buffer into the byte stream; reading the bytes before
		// that could return an incomplete document.
		out.close();
		return byteOutStr.toByteArray();
	}

	/**
	  * 添加目录下的节点
	  * @pre catalogHandle!=null
	  */
	private static void appendCatalogNodes(String BDVName, CatalogAPI catalogAPI, String ds, String catalogHandle, String catalogICo, StringBuffer xml, boolean bMustHaveDetails, String rootLocation,  boolean parentNode){
    	String qualifyName = null;
    	String displayName = null;
    	String prompt = null;

    	// Icons are rootLocation plus the folder name plus ".gif", for example rootLocation +
    	// "bussdata.gif". Subcategory nodes ("catalognode") get no icon.
    	String img = rootLocation + catalogICo + ".gif";
    	if( catalogICo.equals("catalognode") )
			img = "";

    	qualifyName = catalogAPI.getString(catalogHandle, "name");
    	displayName = catalogAPI.getString(catalogHandle, "DisplayName");
		if(displayName.equals("")) displayName = qualifyName;
    	prompt = catalogAPI.getString(catalogHandle, "Prompt");
		// The tooltip joins the prompt and the description with a line break, or shows just one of
		// them when the other is empty.
		String description = catalogAPI.getString(catalogHandle, "Description");;
		if(!description.equals("")){
			if(!prompt.equals(""))
				prompt += "\r\n";
			prompt += description;
		}

    	if( parentNode ){
			xml.append("\r\n<jTreeNode ");
			xml.append(" contractImg='").append(img).append("'");
			xml.append(" expandImg='").append(img).append("'");
			xml.append(" value=\"").append(DHTMLUtil.toHtmlString(qualifyName)).append("\"");
			xml.append(" text=\"").append(DHTMLUtil.toHtmlString(displayName)).append("\"");
			xml.append(" tip=\"").append(DHTMLUtil.toHtmlString(prompt)).append("\"");
			xml.append(">");
    	}

		//catalog xml
		String categoryHandles[] = catalogAPI.getBLCategoryHandles(catalogHandle,BDVName);

		//append subnode
		for(int i=0; i< categoryHandles.length; i++)
			appendCatalogNodes(BDVName, catalogAPI, ds, categoryHandles[i], "catalognode", xml, bMustHaveDetails, rootLocation,  true);

		//dimension
		categoryHandles = catalogAPI.getBLDimensionHandles(catalogHandle,BDVName);
		appendFieldNodes(BDVName, catalogAPI, ds, categoryHandles, "dimension", xml, bMustHaveDetails, rootLocation);
		//measure
		categoryHandles = catalogAPI.getBLMeasureHandles(catalogHandle,BDVName);
		appendFieldNodes(BDVName, catalogAPI, ds, categoryHandles, "measure", xml, bMustHaveDetails, rootLocation);

		if(!bMustHaveDetails){
			//detail
			categoryHandles = catalogAPI.getBLDetailHandles(catalogHandle,BDVName);
			appendFieldNodes(BDVName, catalogAPI, ds, categoryHandles, "detail", xml, bMustHaveDetails, rootLocation);
		}

    	if( parentNode )
			xml.append("\r\n</jTreeNode>");
	}

	/**
	  * 添加字段下的节点
	  * @pre catalogHandle!=null
	  */
	private static void appendFieldNodes(String BDVName, CatalogAPI catalogAPI, String ds, String[] handles, String subFolder, StringBuffer xml, boolean bMustHaveDetails, String rootLocation){
		String qualifyName = null;
    	String displayName = null;
    	String prompt = null;
		char datatype;
    	int sqlType;
		String field;
		String categoryHandles[] = handles;
    	String img = rootLocation + subFolder + ".gif";

		for(int i=0; i< categoryHandles.length; i++){
			qualifyName = catalogAPI.getBLNodeQualifyName(categoryHandles[i]);

			displayName = catalogAPI.getString(categoryHandles[i], "DisplayName");
			if(displayName.equals("")) displayName = qualifyName;

			String ref = catalogAPI.getString(categoryHandles[i], "RefMappingName");
			// The SQL type is read from the mapping named by RefMappingName within the data source
			// given by ds.
			sqlType = catalogAPI.getInt(catalogAPI.getHandle(ds, ref, 4), "SQLType");
			datatype = DataTools.getDataType(sqlType);
			//a Count measure is numeric
			if( subFolder.equals("measure") && catalogAPI.getString(categoryHandles[i], "AggregationFunction").indexOf("Count") != -1 )
				datatype = 'n';

			prompt = catalogAPI.getString(categoryHandles[i], "Prompt");
			String description = catalogAPI.getString(categoryHandles[i], "Description");;
			if(!description.equals("")){
				if(!prompt.equals(""))
					prompt += "\r\n";
				prompt += description;
			}

			xml.append("\r\n<jTreeNode ");
			xml.append(" contractImg='").append(img).append("'");
			xml.append(" expandImg='").append(img).append("'");
			xml.append(" value=\"").append(DHTMLUtil.toHtmlString(qualifyName)).append("\"");
			xml.append(" text=\"").append(DHTMLUtil.toHtmlString(displayName)).append("\"");
			xml.append(" tip=\"").append(DHTMLUtil.toHtmlString(prompt)).append("\"");
			xml.append(">");
			// The data type is written as a single character.
			xml.append("\r\n<dType>").append(datatype).append("</dType>");

			//non-detail nodes list their own details
			if(!subFolder.equals("detail") && !bMustHaveDetails){
				field = categoryHandles[i];

				//detail
				String details[] = catalogAPI.getBLDetailHandles(field, BDVName);
				if( details!=null && details.length>0 )
					appendFieldNodes(BDVName, catalogAPI, ds, details, "detail", xml, bMustHaveDetails, rootLocation);

			}
			xml.append("\r\n</jTreeNode>");
		}
	}


    /**
     * The positions in this array are the primary type indexes that getChartSubTypeName and
     * getChartAvailableComboType use, so the order has to match ChartTypeInfo.BUILTINTYPES.
     */
    public String[] getChartPrimTypeName(){
         return new String[] {"Bar",
                            "Bench",
                            "Line",
                            "Area",
                            "Pie",
                            "Radar",
                            "Gauge",
                            "Surface",
                            "Scatter",
                            "Bubble",
                            "Stock"};
    }


    /**
     * Returns the names of the built-in sub types of one primary type and skips ids that
     * CHART_TYPE_INTEGERS does not name. primType must be a valid index into BUILTINTYPES.
     */
    public String[] getChartSubTypeName(int primType){
         int[] subTypes = ChartTypeInfo.BUILTINTYPES[primType];
         Vector types = new Vector();
         String s = null;
         for(int i = 0; i < subTypes.length; i++) {
                s = ((String)ChartPropertyValues.CHART_TYPE_INTEGERS.get(new Integer(subTypes[i])));
                if(s != null) {
					types.add(s);
                }
         }
        return (String[])types.toArray(new String[types.size()]);

    }

    /**
     * results[i][j] holds the {primary index, sub index} pairs that sub type j of primary type i
     * can be combined with, as worked out by getComboTypes.
     */
    public String[][][][] getChartAvailableComboType(){
        String [] primTypes = getChartPrimTypeName();
        String[][][][] results = new String[primTypes.length][][][];
        for(int i = 0; i < primTypes.length; i++){
          String[] subtypes = getChartSubTypeName(i);
          results[i] = new String[subtypes.length][][];
          for(int j = 0; j < subtypes.length; j++)     {
              String[][] ns = getComboTypes(subtypes[j]);
              results[i][j] = ns;
          }
        }
        return results;
    }

    /**
     * Starts a chart definition with subType and then tries to add every built-in sub type in
     * turn. Each one that is accepted is recorded as {primary index, sub index}, along with
     * subType's own position. The result is empty when subType cannot start a definition or
     * nothing else combines with it.
     */
    private String[][] getComboTypes(String subType){
      ChartDefinition cd = new ChartDefinition();
      try {
          cd.addType(subType, false);
      } catch(IllegalArgumentException e) {
              return new String[0][0];
      } catch(Exception ex) {
              return new String[0][0];
      }

      Vector indexes = new Vector();
      String [] primTypes = getChartPrimTypeName();
      for(int index = 0; index < primTypes.length; index++){
          String[] subtypes = getChartSubTypeName(index);
          for(int j = 0; j < subtypes.length; j++){
           if(subType.equals(subtypes[j])) {
              indexes.add(new String[]{String.valueOf(index), String.valueOf(j)});
              continue;
           } else {
                  try {
                    // Accepted types stay in the definition, so each later type is tested against
                    // subType together with every type accepted before it.
                    cd.addType(subtypes[j], false);
                    indexes.add(new String[]{String.valueOf(index), String.valueOf(j)});
                  } catch (Exception ex) {
                  }
           }
          }
      }
      // A single entry can only be subType itself, which means nothing else combines with it.
      if(indexes.size() <= 1)  return new String[0][0];
      String[][] res = new String[indexes.size()][2];
      for(int i = 0; i < indexes.size(); i++){
         res[i][0] = ((String[])indexes.get(i))[0];
         res[i][1] = ((String[])indexes.get(i))[1];
      }
      return res;

    }

    /**
     * False when the session does not exist.
     */
    public boolean isDesignerViewMode(String sessionId,
            String rptsetId) {
        DHTMLSession session = this.getDHTMLSession(sessionId);
        if(session != null) {
            return session.isDesignerViewMode();
        } else {
            return false;
        }
    }
   /************************for server designer end **********************************************/
    public String buildPropertyElement(String siteId, String rptSetId,
                                                                             String rptName,
                                                                             String objInstName,
                                                                             String name){
	 // Same as the six-argument form with no child name.
	 return buildPropertyElement(  siteId,  rptSetId,rptName,objInstName,null,name);                         		
                                                                             	
   }
                                                                             
   /**
    * Returns the markup built from getPropertyInfo, or null when that gives no info, for example
    * "Scope" on an object that does not support it.
    */
   public String buildPropertyElement(String siteId, String rptSetId,
                                                                             String rptName,
                                                                             String objInstName, String childName,
                                                                             String name)
   {
      PropertyInfo pi = null;
	pi = this.getPropertyInfo(siteId, rptSetId, rptName, objInstName, childName, name);

      if (pi == null)
      {
         return null;
      }

      return pi.build();
  }
                                                                                                                     
  /**
   * Returns the markup built from getRenderPropertyInfo, or null when that gives no info.
   */
  public String buildRenderPropertyElement(String siteId,String rptSetId,String rptName,String objName,int renderType,String name)
  {

  PropertyInfo pi = getRenderPropertyInfo(siteId, rptSetId, rptName, objName, renderType, name);
  if (pi == null)
  {
     return null;
  }

  return pi.build();
 }

   /**
    * Returns the markup built from getReportPropertyInfo, or null when the report cannot be
    * loaded.
    */
   public String buildReportPropertyElement(String siteId, String rptSetId,
                                                                             String rptName,
                                                                             String name)
   {
      PropertyInfo pi = null;

      pi = getReportPropertyInfo(siteId, rptSetId, rptName, name);


      if (pi == null)
      {
         return null;
      }
      return pi.build();
   }

   /**
    * Returns the markup built from getPagePropertyInfo, or null when the page panel is not found.
    */
   public String buildPagePropertyElement(String siteId, String rptSetId,
                                                                             String rptName,
                                                                             String name, String pageName, String subReportKey)
   {
      PropertyInfo pi = null;

      pi = getPagePropertyInfo(siteId, rptSetId, rptName, name, pageName, subReportKey);


      if (pi == null)
      {
         return null;
      }

      return pi.build();
   }
   
   /*
	  * <p>
	  * <strong>维护runtime的一些信息，目前支持taglib
	  * </strong>
	  * </p>
	  * @param: Hashtable info
	  * @return Hashtable
	  */
	public Hashtable handleDHTMLRunTimeInfo(Hashtable info) {
		// The "for" entry picks the handler; only "taglib" is handled, and any other value or a
		// missing entry returns null.
		String funcName = (String)info.get("for");
		if(funcName == null){
			return null;
		}
		if(funcName.equals("taglib")){
			return TaglibLogic.getInfo(info);
		}
		
		return null;
	}
	
	
	/**
	 * Null when getPropertyInfo gives no info.
	 */
	public String getPropertyValue(String siteId, String rptSetId,
										String rptName, String tempName, String childName, String propertyName){
		PropertyInfo pi = getPropertyInfo(siteId, rptSetId, rptName, tempName, childName, propertyName);
		String value = null;
		if(pi != null){
			value = pi.getValue();
		}
		return value;
	}
	/**
	 * Null when getPropertyInfo gives no info.
	 */
	public String[] getPropertyValueList(String siteId, String rptSetId,
										String rptName, String tempName, String childName, String propertyName){
		PropertyInfo pi = getPropertyInfo(siteId, rptSetId, rptName, tempName, childName, propertyName);
		String[] value = null;
		if(pi != null){
			value = pi.getValueList();
		}
		return value;
	}
	

	/**
     * 获取所有会话使用的临时文件目录
     * @return path 
     */
    public List getTempFileDirectories(){
    	List paths = new ArrayList();
    	Enumeration keys = dhtmlSessions.keys();
    	while( keys.hasMoreElements() ) {
    		String key = (String)keys.nextElement();
    		DHTMLSession  session = (DHTMLSession)dhtmlSessions.get(key);
    		String path = session.getPath();
    		if(path != null){
    			paths.add(path);
    		}
    	}
    	return paths;
    }
    

    
	
	/**
     * 获得runtime server上的background report 状态
     */
    public Vector getRuntimeDHTMLReportsStatus(String userId){
       return B.getRunningReportsInfo(userId);
    }
    
    /**
     * Null unless the report is known and is a background report.
     */
    public DHTMLRunTimeReportInfo getBackgroundReportInfo(String reportId) {
		RunTimeReportInfo info = B.getRunTimeReportInfo(reportId);
		if (info != null && info.isBackground()) {
			return info.getDHTMLRunTimeReportInfo();
		} else {
			return null;
		}
	}
    
    public void closeBackgroundReport(String userId,String sessionId){
    	this.B.closeBackgroundReport(userId,sessionId,false);
    }
    
	  /**
     * 停止正在处理的backgroud report
     */
    public boolean stopProcessingBackgroundReport(String userId,String sessionId){
    	return this.B.stopProcessingBackgroundReport(userId,sessionId);
    }
    
    /**
     * 重新启动已停止的backgroud report
     */
    public void reStartRunBackgroundReport(String userId){
    	RunTimeReportInfo rinfo = this.B.getRunTimeReportInfo(userId);
    	if( rinfo.isStoped() )
    		rinfo.reStart();
    }
    
    /**
     * 获得某一个backGrud report的 打开的url
     * @param userName
     * @param sessionID
     * @return
     * @throws Exception
     */
	public String openBackgroundReportURI(String userName, String sessionID)
			throws Exception {
		RunTimeReportInfo runtimeRptInfo = B.getRunTimeReportInfo(sessionID);
		if (runtimeRptInfo == null) {
			throw new NotReportException();
		}
		if (!runtimeRptInfo.isBackground()) {
			throw new NotBackgroundReportException();
		}
		runtimeRptInfo.switchReportBackgroundRunStatus(userName,false);
		return runtimeRptInfo.getOpenUri();
	}
		/**
		 * Reports whether the sheet has finished its pipeline.
		 */
		public boolean isFinishPipeline(String siteId, String rptSetId,String rptName){
			DHTMLRptSheet sheet = getDHTMLRptSheet(siteId, rptSetId, rptName);
			return sheet.isFinishPipeline();
		}
	  /*****************  client's info data ******************/
		public void notify_change_engine_dosort_buffer_size(int client_max_rows){
			B.notify_change_engine_dosort_buffer_size(client_max_rows);
		}
		public String[] getAllFonts(){
			return FontSets.getAllFonts();
		}
		   
   }
