package jet.api;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetVector;
import jet.report.JetRptColAttr;
import jet.report.JetRptColGrpOption;
import jet.report.JetRptColGrpOptionList;
import jet.report.JetRptColumns;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptReportPanel;
import jet.reportLogic.objectLogic.DataSetLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;

public class Designer extends API {

  /**
   * Add display name to the columns of a report panel
   * @param reportName
   * @param info
   */
  public void addDisplayName( String reportName, DisplayNameInfo info ){
    String mappingName = info.I;
    String displayName = info.Z;
    // A name of only blanks is rejected like null, before the report is looked up.
    if ( displayName == null || displayName.trim ( ).length ( ) == 0 ){
      setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
          "The display name can not be null. \n");
      return;
    }
    boolean isSortOn = info.C;
    boolean isFilterOn = info.B;
    boolean isDrillOn = info.D;
    boolean isSearchOn = info.F;
    JetObject curObj = getObj(reportName);
    if ( curObj != null ){
      // A JetRptReport is turned away here even if it is also a panel. Reports take their columns
      // from a data set through the three-argument overload.
      if ( curObj instanceof JetRptReportPanel && !( curObj instanceof JetRptReport ) ){
        //check resource name
        if ( Z( getAllResourceNames( reportName ) , mappingName ) ){
                       JetRptReportPanel rp = (JetRptReportPanel)curObj;
                       JetRptDataSource ds = rp.getDataSource();
                       Vector cs = ds.getChildren();
                       JetRptColumns _cls = null;
                       // There is no break, so if the data source holds several JetRptColumns, the
                       // last one is used.
                       for (int i = 0; i < cs.size(); ++ i) {
                         Object o = cs.elementAt(i);
                         if (o instanceof JetRptColumns) {
                           _cls = (JetRptColumns)o;
                         }
                       }
                       // The container is created on first use and its handle is registered, so
                       // later lookups by qualified name find it.
                       if (_cls == null) {
                         _cls = new JetRptColumns();
                         _cls.setInstName("Columns");
                         ds.add(_cls);
                         String key = _cls.getQualifyName();
                         handles.put(key, _cls);
                       }
            
                       Vector colAttrList = _cls.getChildren();
            // The display-name clash is checked before the duplicate resource name, so a clash is
            // reported first. copyInto sets its own error, so the caller only returns.
            if ( !copyInto( mappingName , displayName, colAttrList ) ) return;
                       JetRptColAttr colAttr;
                       for (int i = 0; i < colAttrList.size(); ++ i) {
                         colAttr = (JetRptColAttr)colAttrList.elementAt(i);
                         // Matching ignores case because names are stored upper-cased below. For
                         // example, "price" collides with a stored "PRICE".
                         if (colAttr.resourceName.get().equalsIgnoreCase(mappingName)) {
                           setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): The Resource Name \"" + mappingName + "\" has existed in "+reportName+'.');
                           return;
                         }
                       }
            colAttr = new JetRptColAttr();
            // The resource name and the instance name set below are both the upper-cased mapping
            // name.
            colAttr.resourceName.set(mappingName.toUpperCase());
          //Formula name
            if (info.isFormulaed ( )){
              //get formula names
              String[] formulaNames = getFormulas( reportName );
              if (Z(formulaNames, displayName)){
                colAttr.displayName.setChangeByObject(displayName);
              }else{
                  setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Formula name \"" + displayName + "\" not exists in current report.\n");
              }
            }
          //display name
            colAttr.displayName.set(displayName);
            colAttr.setInstName(mappingName.toUpperCase());
            colAttr.sort.set( isSortOn );
            colAttr.filter.set( isFilterOn );
            colAttr.drill.set( isDrillOn );
            colAttr.search.set( isSearchOn );
          //Group name
            Vector groupNames = rp.getGroupbys ( );
            // A null group list counts as no groups.
            int grpLen = groupNames == null ? 0 : groupNames.size ( );
            Hashtable groupNamesHashtable = info.I ( );
                        JetRptColGrpOptionList optList = null;
                        JetRptColGrpOption opt;
                        String groupName;
                        Vector extraGrpName = new Vector();
                        if (grpLen > 0){
                                  // This runs before the new attribute is added, so it only gives
                                  // attributes already in the list a full, sort-on option list.
                                  // The new attribute gets its own list below.
                                  convertUnitToInch( groupNames , colAttrList );
              // Only the first key that the table's enumeration yields is checked against the
              // report's groups. Hashtable gives no fixed key order, so extraGrpName holds at most
              // one name. An empty table makes createHandles return false, and the size test keeps
              // that case silent.
              if ( !createHandles( groupNamesHashtable, groupNames, extraGrpName ) && groupNamesHashtable.size ( ) > 0 ){
                String extra = "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): ";
                for ( int i = 0 ;i < extraGrpName.size ( ); i++ ){
                  extra += "The Group Name \""+ ( ( String )extraGrpName.get ( i ) )+"\" is not exist in "+reportName+'.';
                }
                // Unmatched group names are only reported. The attribute is still built with one
                // option for every group the report has.
                I( extra );
              }
              optList = new JetRptColGrpOptionList();
                          for (int i = 0; i < grpLen; ++ i) {
                opt = new JetRptColGrpOption();
                groupName = ( String )groupNames.get ( i );

                            opt.setGroupName(groupName);
                            boolean isSortOn1 = true;
                            // Names are looked up upper-cased, so a table whose keys are in mixed
                            // case never matches and the group keeps sort on. A value in the table
                            // that is not a Boolean fails the cast here.
                            if ( create( groupName , groupNamesHashtable ) ){
                isSortOn1 = ( ( Boolean )groupNamesHashtable.get ( groupName.toUpperCase ( ) ) ).booleanValue ( );
                            }
                            opt.setSortOn( isSortOn1 );
                                  optList.add(opt);
                          }
                        }else{
              if ( groupNamesHashtable.size ( ) > 0 ){
                I( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Can't get Group Name in "+reportName+'.' );
              }
                        }
                        // With no groups, optList stays null and the attribute has no group
                        // options. A later call on a report that has groups fills them in through
                        // convertUnitToInch.
                        colAttr.setGroupOptions(optList);
            _cls.add(colAttr);
            String key = colAttr.getQualifyName();
                // The handle is keyed by the qualified name, which is taken after the attribute is
                // added to _cls.
                handles.put(key, colAttr);
        }else {
          setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
              "Mapping name \""+ mappingName + "\" of DBField cannot be used in current query.\n" );
        }
      }else {
        setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
          "Illegal report " + reportName+ ".\n" );
      }
    }else {
      setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
        "Illegal report " + reportName+ ".\n" );
    }
  }

  /**
   * Add display name to a data set of a report, or to the columns of a report panel
   * @param reportName
   * @param dataSetName
   * @param info
   */
  public void addDisplayName( String reportName, String dataSetName, DisplayNameInfo info ){
    String mappingName = info.I;
    String displayName = info.Z;
    if ( displayName == null || displayName.trim ( ).length ( ) == 0 ){
      setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
          "The display name can not be null. \n");
      return;
    }
    boolean isSortOn = info.C;
    boolean isFilterOn = info.B;
    boolean isDrillOn = info.D;
    boolean isSearchOn = info.F;
    JetObject curObj = getObj(reportName);
    if ( curObj != null ){
      // A JetRptReport is tested before the panel case, so it never reaches the panel branch
      // below. dataSetName is read only in this branch.
      if ( curObj instanceof JetRptReport ){
        //check resource name
        if (Z(getAllResourceNames(reportName), mappingName)){
                JetRptReport report = (JetRptReport)curObj;
          //查找DataSet
          JetObject dataSetObj = getObj( dataSetName );
          JetRptColAttr colAttr;
          // Anything other than a JetRptDataSet, including a missing handle, ends the call with an
          // error.
          if (dataSetObj == null || !((Object) dataSetObj instanceof JetRptDataSet )) {
            setError("addDisplayName( "+reportName+","+dataSetName+","+info.toString ( )+"): void datadet handle. \n");
            return;
          }else{
            Vector colAttrList = ((JetRptDataSet)(Object)dataSetObj).getResourceAttrs ( );
            if ( !copyInto( mappingName , displayName, colAttrList ) ) return;
                        // A null attribute list is allowed here, in copyInto and in
                        // convertUnitToInch, so a data set with no attributes yet can still take
                        // the new one.
                        for (int i = 0; colAttrList != null && i < colAttrList.size(); ++ i) {
                          colAttr = (JetRptColAttr)colAttrList.elementAt(i);
                          if (colAttr.resourceName.get().equalsIgnoreCase(mappingName)) {
                            setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): The Resource Name \"" + mappingName + "\" has existed in "+reportName+'.');
                            return;
                          }
                        }
            colAttr = new JetRptColAttr();
            colAttr.resourceName.set(mappingName.toUpperCase());
          //Formula name
            if ( info.isFormulaed ( ) ){
              //get formula names
              DataSetLogic dataSet = ObjectLogicFactory.getDataSetLogic ( );
              // Formula names come from the data set, because getFormulas covers only panels.
              Vector formulaNamesList = dataSet.getFormulaNames( (JetRptDataSet)(Object)dataSetObj ,0 );
              String[] formulaNames = new String[formulaNamesList.size ( )];
              formulaNamesList.copyInto ( formulaNames );
              if (Z(formulaNames, displayName)){
                colAttr.displayName.setChangeByObject( displayName );
              }else{
                  setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Formula name \"" + displayName + "\" not exists in current report.\n");
              }
            }
          //display name
            colAttr.displayName.set(displayName);
            colAttr.setInstName(mappingName.toUpperCase());
            colAttr.sort.set( isSortOn );
            colAttr.filter.set( isFilterOn );
            colAttr.drill.set( isDrillOn );
            colAttr.search.set( isSearchOn );
                        //Group name
            Vector groupNames = report.getGroupbys ( );
            int grpLen = groupNames == null ? 0 : groupNames.size ( );
            Hashtable groupNamesHashtable = info.I ( );
                        JetRptColGrpOptionList optList = null;
                        JetRptColGrpOption opt;
                        String groupName;
                        Vector extraGrpName = new Vector();
                        if (grpLen > 0){
              convertUnitToInch( groupNames , colAttrList );
              // The same single-key check as in the panel overload: one name from the table is
              // tested, and an empty table reports nothing.
              if ( !createHandles( groupNamesHashtable, groupNames, extraGrpName ) && groupNamesHashtable.size ( ) > 0 ){
                String extra = "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): ";
                for ( int i = 0 ;i < extraGrpName.size ( ); i++ ){
                  extra += "The Group Name \""+ ( ( String )extraGrpName.get ( i ) )+"\" is not exist in "+reportName+'.';
                }
                I( extra);
              }
              optList = new JetRptColGrpOptionList();
                          for (int i = 0; i < grpLen; ++ i) {
                opt = new JetRptColGrpOption();
                groupName = ( String )groupNames.get ( i );

                            opt.setGroupName(groupName);
                            boolean isSortOn1 = true;
                            if ( create( groupName , groupNamesHashtable ) ){
                isSortOn1 = ( ( Boolean )groupNamesHashtable.get ( groupName.toUpperCase ( ) ) ).booleanValue ( );
                            }
                            opt.setSortOn( isSortOn1 );
                            optList.add(opt);
                          }
                        }else{
              if ( groupNamesHashtable.size ( ) > 0 ){
                I( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Can't get Group Name in "+reportName+'.' );
              }
                        }
                        colAttr.setGroupOptions(optList);
            ( ( JetRptDataSet )(Object)dataSetObj ).addResourceAttr ( colAttr );
            String key = colAttr.getQualifyName();
                handles.put(key, colAttr);
          }
        }else {
          setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
              "Mapping name \""+ mappingName + "\" of DBField cannot be used in current query.\n" );
        }
      }else if (curObj instanceof JetRptReportPanel){
        //check resource name
        if ( Z( getAllResourceNames( reportName ) , mappingName ) ){
                       // The same steps as the panel-only overload, with dataSetName unused.
                       JetRptReportPanel rp = (JetRptReportPanel)curObj;
                       JetRptDataSource ds = rp.getDataSource();
                       Vector cs = ds.getChildren();
                       JetRptColumns _cls = null;
                       for (int i = 0; i < cs.size(); ++ i) {
                         Object o = cs.elementAt(i);
                         if (o instanceof JetRptColumns) {
                           _cls = (JetRptColumns)o;
                         }
                       }
                       if (_cls == null) {
                         _cls = new JetRptColumns();
                         _cls.setInstName("Columns");
                         ds.add(_cls);
                         String key = _cls.getQualifyName();
                         handles.put(key, _cls);
                       }
            
                       Vector colAttrList = _cls.getChildren();
            if ( !copyInto( mappingName , displayName, colAttrList ) ) return;
                       JetRptColAttr colAttr;
                       for (int i = 0; i < colAttrList.size(); ++ i) {
                         colAttr = (JetRptColAttr)colAttrList.elementAt(i);
                         if (colAttr.resourceName.get().equalsIgnoreCase(mappingName)) {
                           setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): The Resource Name \"" + mappingName + "\" has existed in "+reportName+'.');
                           return;
                         }
                       }
            colAttr = new JetRptColAttr();
            colAttr.resourceName.set(mappingName.toUpperCase());
          //Formula name
            if (info.isFormulaed ( )){
              //get formula names
              String[] formulaNames = getFormulas( reportName );
              if (Z(formulaNames, displayName)){
                colAttr.displayName.setChangeByObject(displayName);
              }else{
                  setError("addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Formula name \"" + displayName + "\" not exists in current report.\n");
              }
            }
          //display name
            colAttr.displayName.set(displayName);
            colAttr.setInstName(mappingName.toUpperCase());
            colAttr.sort.set( isSortOn );
            colAttr.filter.set( isFilterOn );
            colAttr.drill.set( isDrillOn );
            colAttr.search.set( isSearchOn );
          //Group name
            Vector groupNames = rp.getGroupbys ( );
            int grpLen = groupNames == null ? 0 : groupNames.size ( );
            Hashtable groupNamesHashtable = info.I ( );
                        JetRptColGrpOptionList optList = null;
                        JetRptColGrpOption opt;
                        String groupName;
                        Vector extraGrpName = new Vector();
                        if (grpLen > 0){
                                  convertUnitToInch( groupNames , colAttrList );
              // The same single-key check; at most one unmatched group name reaches the message.
              if ( !createHandles( groupNamesHashtable, groupNames, extraGrpName ) && groupNamesHashtable.size ( ) > 0 ){
                String extra = "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): ";
                for ( int i = 0 ;i < extraGrpName.size ( ); i++ ){
                  extra += "The Group Name \""+ ( ( String )extraGrpName.get ( i ) )+"\" is not exist in "+reportName+'.';
                }
                I( extra );
              }
              optList = new JetRptColGrpOptionList();
                          for (int i = 0; i < grpLen; ++ i) {
                opt = new JetRptColGrpOption();
                groupName = ( String )groupNames.get ( i );

                            opt.setGroupName(groupName);
                            boolean isSortOn1 = true;
                            if ( create( groupName , groupNamesHashtable ) ){
                isSortOn1 = ( ( Boolean )groupNamesHashtable.get ( groupName.toUpperCase ( ) ) ).booleanValue ( );
                            }
                            opt.setSortOn( isSortOn1 );
                                  optList.add(opt);
                          }
                        }else{
              if ( groupNamesHashtable.size ( ) > 0 ){
                I( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): Can't get Group Name in "+reportName+'.' );
              }
                        }
                        colAttr.setGroupOptions(optList);
            _cls.add(colAttr);
            String key = colAttr.getQualifyName();
                handles.put(key, colAttr);
        }else {
          setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
              "Mapping name \""+ mappingName + "\" of DBField cannot be used in current query.\n" );
        }
      }
    }else {
      setError ( "addDisplayName(\"" + reportName + "\",\"" + info.toString ( ) + "\"): " +
        "Illegal report " + reportName+ ".\n" );
    }
  }
  /**
   * Get formula in report
   * @param reportName
   * @return
   */
  public String[] getFormulas( String reportName ){
    // This clears earlier messages, so an error set before this call is gone when it returns.
    clearMsg();
    JetObject datasetObj = getObj(reportName);
    if (datasetObj == null || !(datasetObj instanceof JetRptReportPanel)) {
       setError("getFormulas(\"" + reportName + "\"): " +
                "Illegal report " + reportName+ '.' );
       return null;
    }else{
      JetRptDataSource dataSource = ((JetRptReportPanel) datasetObj).getDataSource();
      Vector formulas = dataSource.getAllFomulasInCurQuery ( );
      // A null formula list yields an empty array, not null. Null is returned only for an illegal
      // report.
      String[] formulaNames = new String[formulas == null ? 0 : formulas.size ( )];
      // The array is filled from the last index down, and each slot takes the formula at the same
      // index, so the order matches the list.
      for (int i = formulaNames.length; -- i >= 0;) {
              JetUFormula formula = (JetUFormula)formulas.elementAt(i);
        formulaNames[i] = formula.getResourceName ( );
      }
      return formulaNames;
    }
  }
  /**
   * Get group names
   * @param reportName
   * @return
   */
  public Vector getGroupNames( String reportName ){
    clearMsg();
    JetObject datasetObj = getObj(reportName);
    if (datasetObj == null || !(datasetObj instanceof JetRptReportPanel)) {
      setError("getGroupNames(\"" + reportName + "\"): " +
               "Illegal report " + reportName+ '.' );
      return null;
       }else{
      JetRptReportPanel rp = (JetRptReportPanel) datasetObj;
      Vector groupNames = rp.getGroupbys();
      return groupNames;
    }

  }
  /**
   * Gives every column attribute without group options a list of options,
   * one per group name, sorted on.
   * @param groupNames
   * @param colAttrList
   */
  private void convertUnitToInch( Vector groupNames , Vector colAttrList ){
    JetRptColAttr colAttr = null;
    JetRptColGrpOption opt = null;
    JetRptColGrpOptionList opts = null;
    if (groupNames != null){
      for (int i = 0; colAttrList != null && i < colAttrList.size(); ++ i) {
        colAttr = (JetRptColAttr)colAttrList.elementAt(i);
        // Attributes that already have options keep them, even if they name fewer groups than the
        // report now has.
        if (colAttr.getGroupOptions() == null) {
          opts = new JetRptColGrpOptionList();
          for (int j = 0; j < groupNames.size(); ++ j) {
            opt = new JetRptColGrpOption();
            opt.setGroupName( (String)groupNames.get(j) );
            opt.setSortOn(true);
            opts.add(opt);
                        }
          colAttr.setGroupOptions(opts);
        }
      }
    }
  }

  /**
   * Checks that the display name is not used by another resource name
   * @param resourceName
   * @param displayName
   * @param colAttrList
   * @return false if the display name is taken
   */
  private boolean copyInto( String resourceName , String displayName , Vector colAttrList ){
    JetRptColAttr colAttr;
    for (int i = 0; colAttrList != null && i < colAttrList.size(); ++ i) {
      colAttr = (JetRptColAttr)colAttrList.elementAt(i);
      // The comparison ignores case. The same display name on the same resource name is allowed,
      // so giving a resource its current display name passes this check.
      if (colAttr.displayName.get().equalsIgnoreCase( displayName ) &&
          !colAttr.resourceName.get().equalsIgnoreCase(resourceName) ) {
        setError( "Display name \"" + displayName + "\" has used by Resource name \"" + colAttr.resourceName.get()+ "\".\n" );
        return false;
      }
    }
    return true;
  }
  /**
   * Checks whether a group name is one of the group names
   * @param szGrpName : the group name to look for
   * @param groupNames : the group names of the report
   * @param extraGrpNames : receives the group name when it is not found
   * @return true if the group name is found
   */
  private boolean covertJTreeNodeToSimpleNode( String szGrpName , Vector groupNames, Vector extraGrpNames  ){
    for (int i = 0; i < groupNames.size(); ++ i){
      // The match ignores case. Only a miss is recorded in extraGrpNames.
      if ( szGrpName.equalsIgnoreCase ( ( String )groupNames.get ( i ) ) ) return true;
    }
    extraGrpNames.add ( szGrpName );
    return false;
  }
  /**
   * Whether the table holds the upper-cased group name
   * @param szGrpName
   * @param groupNamesHashtable
   * @return
   */
  private boolean create( String szGrpName , Hashtable groupNamesHashtable ){
      // Only the given name is upper-cased, so the table's keys must already be upper-case to
      // match.
      return groupNamesHashtable.containsKey ( szGrpName.toUpperCase ( ) );
  }
  /**
   * Checks the first group name of the table against the group names
   * @param groupNamesHashtable
   * @param groupNames
   * @param extraGrpNames
   * @return false if the table is empty or the name is not found
   */
  private boolean createHandles( Hashtable groupNamesHashtable , Vector groupNames, Vector extraGrpNames ){
    boolean isTrue = true;
    Enumeration enumer = groupNamesHashtable.keys ( );
    // An empty table returns false, the same as a miss, so callers tell the two apart by the
    // table's size.
    if ( !enumer.hasMoreElements ( ) )  return false;
    String szGrpName = ( String )enumer.nextElement ( );
    if ( !covertJTreeNodeToSimpleNode( szGrpName , groupNames , extraGrpNames ) ) isTrue =false;
    return isTrue;
  }
  /**
   * getAllResourceNames
   * @param reportName
   * @return
   */
  public String[] getAllResourceNames( String reportName ){
    JetObject o = getObj(reportName);
    String[] allResourceNames = null;
    // Returns null when the handle is missing or is neither a report nor a panel.
    if (o != null) {
      if (o instanceof JetRptReport) {
        JetRptReport rp = (JetRptReport) o;
        ObjectLogicFactory.getReportLogic().getAllUsedResourceNames(rp);
        //将DataSet中所有属性取出
          DataSetLogic dataSet = ObjectLogicFactory.getDataSetLogic ( );
        Vector dataSets = createNew(rp);
        Vector dataSetResourceNames = new Vector();
          // For a report, names from all data sets are collected as returned, keeping duplicates
          // and their case.
          for(int i = 0; i < dataSets.size(); i++) {
          JetRptDataSet dt = (JetRptDataSet) dataSets.get(i);
          Vector dts = dataSet.getResourceNames(dt,0);
          for(int j = 0; j < dts.size(); j++) {
              dataSetResourceNames.add(dts.get(j));
            }
          }
        allResourceNames = new String[dataSetResourceNames.size ( )];
        for (int i = 0; i < dataSetResourceNames.size ( ); i++){
          allResourceNames[i] = ( String )dataSetResourceNames.get ( i );
        }
      }else if (o instanceof JetRptReportPanel) {
          JetRptReportPanel rpp = (JetRptReportPanel) o;
        JetRptDataSource ds = rpp.getDataSource();
      
        JetUUniverse uu = ds.getUniverse();
          //Used in fields
          Vector allUsedResources = new Vector();
          String[] ss = getDBFields(reportName);
          for (int i = 0; i < ss.length; ++ i) {
            // Field names are upper-cased but not deduplicated. Names from columns, formulas,
            // groups and sorts below are added only if not already present.
            allUsedResources.add(ss[i].toUpperCase());
          }
          //Used in Columns tag
        Hashtable ht = createNamingSystem(rpp);
        for (Enumeration e = ht.keys(); e.hasMoreElements(); ) {
            String colName = (String) e.nextElement();
          if (!allUsedResources.contains(colName.toUpperCase())) {
            allUsedResources.add(colName.toUpperCase());
          }
          // Only the first field mapped to each column name is examined.
          JetRptDBField dbField = (JetRptDBField) ((Vector) ht.get(colName)).elementAt(0);
            dbField.columnName.get();
          //If the resource is formula, get resource items from formula
          if (dbField.beFormula()) {
            // For a formula column, the resources the formula refers to count as used too.
            Vector formulaResourceItems = ( (JetUFormula) (Object) uu.getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), dbField.getFldName ( ))).getRefDbFld();
            for (int i = 0; i < formulaResourceItems.size(); ++i) {
              String rname = (String) formulaResourceItems.elementAt(i);
              if (!allUsedResources.contains(rname.toUpperCase())) {
                allUsedResources.add(rname.toUpperCase());
              }
            }
          }
          }
          //Used in Group tag
        Vector grps = rpp.getGroupbys();
        for (int i = 0; i < grps.size(); ++i) {
          String grpName = (String)grps.elementAt(i);
          if (!allUsedResources.contains(grpName.toUpperCase())) {
            allUsedResources.add(grpName.toUpperCase());
          }
        }
          //Used in Sort tag, parameters excepted
        Vector sortBy = ( (JetVector) (Object) rpp.nameToProperty("SortBy")).get();

          for (int i = 0; i < sortBy.size(); ++i) {
          String cn = (String) sortBy.elementAt(i);
            JetUResourceEntity re = uu.getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), cn);
            // Sort entries that name a parameter are left out. A name the universe does not know
            // is still counted as used.
            if (re == null || !((Object) re instanceof JetUParameter)) {
              cn = cn.toUpperCase();
              if (!allUsedResources.contains(cn)) {
                allUsedResources.add(cn);
              }
            }
        }
        allResourceNames = new String[allUsedResources.size()];
        for (int i = allResourceNames.length; -- i >= 0;) {
          allResourceNames[i] = (String) allUsedResources.elementAt(i);
          }
        }
      }
    return allResourceNames;
  }
}
