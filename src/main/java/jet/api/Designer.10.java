package jet.api;
import guitools.tree.SimpleTreeNode;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdTextField;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptHDSDataSource;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptParamLink;
import jet.report.JetRptParameterField;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportBody;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubReturnValue;
import jet.report.JetRptSystemField;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.util.ReportFormat;

public class Designer extends API {
  protected static int pw = 0;

  // 当前实体文件的扩展名
  String BuildDefaultUniverse = ".cls";

  protected CatalogAPI catapi;

  /**
   * Strips a known extension and records it in BuildDefaultUniverse as a side effect. For example,
   * "sales.rpt" returns "sales" and sets ".rpt". A name with no dot keeps whatever extension the
   * previous call left. A dotted name with an unknown ending, such as "a.b", is returned whole
   * with ".cls".
   */
  protected String getReportHandle(String repName) {
    String rpt = repName;

    if (repName.endsWith(".cls.xml")) {
        BuildDefaultUniverse = ".cls.xml";
        // The full two-part suffix is cut here, because lastIndexOf('.') would remove only ".xml"
        // and leave "x.cls".
        rpt = repName.substring(
                        0, repName.length() - ".cls.xml".length());
    }
    else if (repName.endsWith(".cls")) {
      BuildDefaultUniverse = ".cls";

      rpt = repName.substring(0, repName.lastIndexOf('.'));
    }

    else if (repName.endsWith(".rpt")) {
        BuildDefaultUniverse = ".rpt";
        rpt = repName.substring(0, repName.lastIndexOf('.'));
      }
    else if (repName.endsWith(".clx")) {
          BuildDefaultUniverse = ".clx";
          rpt = repName.substring(0, repName.lastIndexOf('.'));
    } else if (repName.indexOf('.') > 0 && !repName.endsWith(".cls")) {
      BuildDefaultUniverse = ".cls";

    }

    return rpt;
  }

  protected String getReportFileName(String repName) {
    // Java evaluates the concatenation left to right, so getReportHandle runs and updates
    // BuildDefaultUniverse before the field is read. Reading the field first would pick up the
    // extension left over from the previous call.
    return catapi.S.getFilePath() + getReportHandle(repName) +
        BuildDefaultUniverse;
  }

  /**
   * 取扩展名为.clx的文件的绝对路径.
   */
  protected String getSelfReportFileName(String subRepName){
	  return catapi.S.getFilePath() + getReportHandle(subRepName) + ".clx" ;
  }

  /**
     * 取XML文件的绝对路径，文件后缀为.cls.xml
     * 
     *  @param repName
     *  @return
     */
  protected String getXMLReportFileName(String repName) {
      return catapi.S.getFilePath() + getReportHandle(repName) + ".cls.xml";
    }

  protected String getReportFileName(String repName, boolean bReport) {
    return catapi.S.getFilePath() + getReportHandle(repName) +
        (bReport ? ".rpt" : ".cls");
  }

  public String getFilePath() {
    return catapi.S.getFilePath();
  }

  protected JetUUniverse getCatalog() {
    return catapi.S;
  }

  public int getObjectType(String curItem) {
    int type = -1;
    JetObject fct = getObj(curItem);
    if (fct != null) {
      type = getClassType(fct);
    }
    else
      setError("getObjectType(" +
               "\"" + curItem + "\"): Illegal handle [" + curItem + "].");
    return type;
  }

  protected int getClassType(JetObject curObj) {
    String fldType = "";
    if (curObj instanceof JRObjectTemplate) {
      // These five template classes are matched by exact class name and skip the type switch. The
      // else branch below gives each of them its own code.
      if (!curObj.getClass().getName().equals(
          "jet.udos.JHyperLinkTmpl") &&
          !curObj.getClass().getName().equals("jet.udos.JBrowserTmpl") &&
          !curObj.getClass().getName().equals("jet.report.JetRptPageBreaker") &&
          !curObj.getClass().getName().equals("jet.report.JetRptPageStart") &&
          !curObj.getClass().getName().equals("jet.report.JetRptPageEnd")) {
        if (!(curObj instanceof JetRptReportBody)) {
          fldType = curObj.getQualifyName();
          fldType = convertUnitToCentimeter(fldType);

          // Maps template object types to API type codes; any type not listed gives -1. Several
          // types share a code: 2563 and 514 both give 5, 2564 and 517 both give 6, and 262177
          // gives 66 like a report body.
          switch (((JRObjectTemplate) curObj).getObjectType()) {
            case 18:
              return 50;
            case 19:
              return 49;
            case 20:
              return 48;
            case 22:
              return 46;
            case 23:
              return 47;
            case 33:
              return 42;
            case 34:
              return 36;
            case 36:
              return 31;
            case 37:
              return 54;
            case 45:
              return 76;
            case 47:
              return 75;
            case 69:
              return 32;
            case 70:
              return 33;
            case 71:
              return 34;
            case 72:
              return 35;
            case 74:
              return 59;
            case 128:
              return 16;
            case 129:
              return 57;
            case 257:
              return 10;
            case 258:
            { //数据库字段
              JetRptDBField Field = (JetRptDBField) curObj;

              // The static current universe is set before the lookup, because formula resolution
              // can depend on it.
              JetUUniverse.setUniverse(catapi.S);
              JetUFormula uformula = catapi.S.getDatabase(fldType)
                  .getFormulaByResourceName(Field.columnName.get());
              // A database field with no formula under its column name is a plain field. Otherwise
              // it is a summary (14) or a formula (13).
              if (uformula == null) { //普通字段
                return 11;
              }
              else if (uformula instanceof JetUSummary) { //统计字段
                return 14;
              }
              else { //公式字段
                return 13;
              }
            }
            case 260:
            { //系统字段
              int type = ( (JetRptSystemField) curObj).fieldType.intValue();
              if (type == 16) {
                return 61;
              }
              else {
                // The codes are consecutive, so type 1 gives 17 and type 3 gives 19. Type 16 is
                // the one exception and gives 61. getSystemFieldFormat relies on this exact
                // mapping to reverse it.
                return 17 + (type - 1);
                /* ---- 各系统字段的类型值是连续的, 只加个偏移即可 --- */
              }
            }
            case 261:
              return 15;
            case 263:
            { //交叉表字段
              if (curObj instanceof JetRptCTHdTextField) {
                return 41;
              }
              if (curObj instanceof JetRptCTHdDBField) {
                return 40;
              }
              if (curObj instanceof JetRptCTAggField) {
                return 37;
              }
              // A cross-table field that is none of the three header or aggregate kinds gets 39.
              return 39;
            }
            case 264:
              return 60;
            case 513:
              return 3;
            case 514:
              return 5;
            case 515:
              return 7;
            case 516:
              return 4;
            case 517:
              return 6;
            case 518:
              return 8;
            case 519:
              return 9;
            case 2561:
              return 79;
            case 2562:
              return 80;
            case 2563:
              return 5;
            case 2564:
              return 6;
            case 4096:
              return 58;
            case 16385:
              return 55;
            case 16386:
              return 56;
            case 262177:
              return 66;
            case 262178:
              return 67;
            case 262179:
              return 62;
            case 262180:
              return 63;
            case 262181:
              return 68;
            case 262183:
              return 69;
            default:
              return -1;
          } //end switch
        } //(curObj instanceof JetRptReportBody)
        else
          return 66; //联动报表分枝
      }
      else {
        String className = curObj.getClass().getName();
        if (className.equals("jet.udos.JHyperLinkTmpl")) {
          return 52;
        }
        else if (className.equals("jet.udos.JBrowserTmpl")) {
          return 53;
        }
        else if (className.equals("jet.report.JetRptPageBreaker")) {
          return 71;
        }
        else if (className.equals("jet.report.JetRptPageStart")) {
          return 72;
        }
        else if (className.equals("jet.report.JetRptPageEnd")) {
          return 73;
        }
      }
    }
    else { //curObj is NOt  instanceof JRObjectTemplate
      String className = curObj.getClass().getName();

      // The exact class name is compared, so subclasses of the report panel fall through to the
      // instanceof checks below.
      if (className.equals("jet.report.JetRptReportPanel")) {
        return 0;
      }

      else if (curObj instanceof JetRptReportSet) {
        return 64;
      }

      if (curObj instanceof JetRptDataSet) {
        return 65;
      }

      else if (curObj instanceof JetRptPagePanel) {
        return 1;
      }
	  /* ----- 按类名判断分组，避免把同类型的其他容器当作分组 ----- */
      else if (className.equals("jet.report.JetRptGroupPanel")) {
        return 2;
      }
      else if (curObj instanceof JetRptParamLink) {
        return 44;
      }
      else if (curObj instanceof JetRptSubLink) {
        return 43;
      }
      else
      if (curObj instanceof JetRptSubReturnValue) {
        return 45;
      }
      else if (curObj instanceof JetRptCTAggInfo) { //交叉表聚集方法：汇总/求平均
        return 38;
      }
      else if (curObj instanceof JetRptDataSource) {
        return 51;
      }
	  else if (curObj instanceof JetRptReport){
		  return 74;
      }
    }
    return -1;
  }

  /**
   * 对于系统字段，根据不同的类型获得不同的系统字段格式.
   * @param fieldType int
   * @return String
   */
  protected String getSystemFieldFormat(int fieldType){
      String format = "XXXXXXXXXX..." ;

      // Reverses the offset used in getClassType: 61 gives 16, and any other code gives fieldType
      // - 16, so 19 gives 3.
      int dbFieldType = fieldType==61 ? 16 : (fieldType-17+1) ;
      DbColDesc cd = null;
      try {
          // An unsupported type leaves cd null, and the placeholder format is returned.
          cd = JetRptSystemField.getColDescForType(dbFieldType) ;
      } catch (JRUnSupportedSpecialTypeException e) {
      }

      if (cd!=null) {
        Vector result = ReportFormat.getMoreFormat(cd);
          if (result==null||result.size()==0) {
              return format ;
          }
          format = (String) result.firstElement() ;
    }
      return format ;
  }

  /**
   * 取某一对象相应字段的格式
   * @param curObj - 对象
   * @param fieldName - 字段(可能是数据表字段，也可能是参数或系统字段).
   * @return 返回一个格式串，可传给 SetFmt
   */
  protected String getFormat(JetObject curObj, String fieldName) {
    return I(curObj, fieldName, catapi.S);
  }

  String I(JetObject curObj, String fieldName, JetUUniverse universe) {
    String format = "XXXXXXXXXX...";
    String tableName = curObj.getQualifyName();
    tableName = convertUnitToCentimeter(tableName);
    // The field is first looked up in the given universe by table and field name. If that fails,
    // the current static universe is searched with the query name as well.
    JetUResourceEntity resourceEntity = universe.getResourceByName(tableName, fieldName);
    DbColDesc cd;
    if (resourceEntity != null)
      cd = resourceEntity.getColDesc(); /* -------- 对数据源的字段，取格式 -------*/
    else {
      String queryName = getQueryName(curObj.getQualifyName());
      resourceEntity = JetUUniverse.GetCurrentUniverse().getResourceByName(tableName,
		      queryName,
		      fieldName);
      cd = resourceEntity == null ? null : resourceEntity.getColDesc();
    }

    if (cd != null) {
      Vector vFormats = ReportFormat.getMoreFormat(cd);
      if (vFormats != null && vFormats.size() > 0) {
        format = (String) vFormats.firstElement();
      }
    }
    // The placeholder format is returned when no column description or no format is found.
    return format;
  }

  /**
   * 取对象字段所支持的格式，返回一个串数组。
   * @param curItem - 对像句柄
   * @return - 返回格式串数组
   */
  public String[] getFormats(String curItem) {
    JetObject curObj = getObj(curItem);
    return I(curObj, catapi.S);
  }

  /**
   * 取某一对象相应字段所支持的格式
   * @param curObj - 对象
   * @return 返回格式串数组
   */
  String[] I(JetObject curObj, JetUUniverse universe) {
    String[] fmtlist = new String[0];

    String fieldName = null;
    // The result is never null: a null object, or one that is neither a database nor a parameter
    // field, gives an empty array.
    if (curObj == null) {
      return fmtlist;
    }
    if (curObj instanceof JetRptDBField) {
      fieldName = ( (JetRptDBField) curObj).columnName.get();
    }
    else if (curObj instanceof JetRptParameterField) {
      fieldName = ( (JetRptParameterField) curObj).param.get();
    }
    else {
      return fmtlist;
    }

    String tableName = curObj.getQualifyName();
    tableName = convertUnitToCentimeter(tableName);
    JetUResourceEntity resourceEntity = universe.getResourceByName(tableName, fieldName);
    DbColDesc cd;
    if (resourceEntity != null)
      cd = resourceEntity.getColDesc(); /* -------- 对数据源的字段，取格式 -------*/
    else {
      String queryName = getQueryName(curObj.getQualifyName());
      resourceEntity = JetUUniverse.GetCurrentUniverse().getResourceByName(tableName,
          queryName,
          fieldName);
      cd = resourceEntity == null ? null : resourceEntity.getColDesc();
    }

    if (cd != null) {
      Vector vFormats = ReportFormat.getMoreFormat(cd);
      if (vFormats != null) {
        if (vFormats.size() > 0) {
          fmtlist = new String[vFormats.size()];
          for (int i = 0; i < vFormats.size(); i++) {
            fmtlist[i] = (String) vFormats.elementAt(i);
          }
        }
      }
    }

    return fmtlist;
  }

  boolean addResourceAttr(JetObject obj) { //判断对象是否位于独立查询下
    boolean add = false;
    JetObject p = obj;
    // The walk includes obj itself, so a query float passed in directly gives true. A null obj
    // gives false.
    while (p != null) {
      if (p instanceof JetRptQueryFloat) {
        add = true;
        break;
      }
      p = (JetObject) p.getParent();
    } //end while
    return add;
  }

  public String getSrcPath() {
    clearMsg();
    JetUUniverse u = getCatalog();
    if (u != null)
      return u.getFilePath();

    // Returns null when there is no catalog.
    return null;
  }

  JetRptReportPanel adjustSize() {
    JetRptReportPanel rep = new JetRptReportPanel();
    JetRptDataSource ds = new JetRptDataSource();
    rep.add(ds);

    JetRptReportHeaderPanel rhp = new JetRptReportHeaderPanel();
    rhp.setEditable();
    rhp.label.set(rhp.getPrefix());
    JetRptPagePanel pg = new JetRptPagePanel();
    pg.setEditable();

    JetRptPageHeaderPanel php = new JetRptPageHeaderPanel();
    php.setEditable();
    php.label.set(php.getPrefix());
    JetRptDetailPanel dp = new JetRptDetailPanel();
    dp.setEditable();
    dp.dataSource.setObject(ds);
    dp.label.set(dp.getPrefix());
    JetRptPageFooterPanel pf = new JetRptPageFooterPanel();
    pf.setEditable();
    pf.label.set(pf.getPrefix());
    JetRptReportFooterPanel rf = new JetRptReportFooterPanel();
    rf.setEditable();
    rf.label.set(rf.getPrefix());

    pg.add(php);
    pg.add(dp);
    pg.add(pf);

    rep.add(rhp);
    rep.add(pg);
    rep.add(rf);

    // pw is static, so every Designer instance sees the width from the most recently built report.
    // It is read after the sections are added to the page panel.
    pw = pg.getPageWidth();
    int phh = php.height.get();
    int pfh = pf.height.get();
    int rhh = rhp.height.get();
    int dpday = dp.height.get();
    rhp.reshape(0, 0, pw, rhh);
    php.reshape(0, 0, pw, phh);
    // Sections are stacked by height. With rhh 20, phh 30, dpday 100 and pfh 25, the detail is
    // placed at y 30, the page footer at 130 and the report footer at 175.
    dp.reshape(0, phh, pw, dpday);
    pf.reshape(0, phh + dpday, pw, pfh);
    rf.reshape(0, rhh + phh + dpday + pfh, pw, rf.height.get());

    // The naming system is created only after the whole tree is assembled, and afterNewTree and
    // beforeSave run after it in that order.
    rep.createNamingSystem();
    JetObject.afterNewTree(rep);
    rep.beforeSave();

    return rep;

  }
  public static DefaultMutableTreeNode initHierDataSourceFieldItems(
	        DefaultMutableTreeNode rootInList, JetUHierDataSource dsource,
	        boolean noform) {
	    DefaultMutableTreeNode bb = null;
	    // Where formulas are added only when noform is true. Null vectors count as empty. Children
	    // are added in this order: formulas, columns, then tables.
	    if (noform) {
	      Vector j = dsource.getWhereFormulas();
	      int mWhereformula = j == null ? 0 : j.size();
	      for (int r = 0; r < mWhereformula; r++) {
	        bb = new DefaultMutableTreeNode(j.get(r));
	        rootInList.add(bb);
	      }
	    }

	    Vector obj = dsource.getColumns();
	    int optc = obj == null ? 0 : obj.size();
	    for (int steps = 0; steps < optc; steps++)
	      rootInList.add(new DefaultMutableTreeNode(obj.get(steps)));

	    Vector c2i = dsource.getTables();
	    int kc2i = c2i == null ? 0 : c2i.size();
	    for (int k = 0; k < kc2i; k++) {
	      JetUHDSTable nim = (JetUHDSTable) c2i.get(k);
	      bb=new DefaultMutableTreeNode(nim);
	      rootInList.add(bb);
	      // The tables recurse, and the same root that was passed in is returned.
	      initHDSFieldItems(bb, nim);
	    }
	    return rootInList;
	}
  /**
	 * 遍历一张表的字段及其子表
	 * @param rootInList
	 *            要初始化的树根
	 * @param dsource
	 *            表结构
	 */
  public static DefaultMutableTreeNode initHDSFieldItems(
		  DefaultMutableTreeNode rootInList, JetUHDSTable dsource) {

    Vector obf = dsource.getFields();
    int optf = obf == null ? 0 : obf.size();
    DefaultMutableTreeNode bb = null;
	// Fields come before child tables. The recursion stops only at tables that have no child
	// tables.
	for (int nfnum = 0; nfnum < optf; nfnum++) {
		bb = new DefaultMutableTreeNode(obf.get(nfnum));
        rootInList.add(bb);
      }
    Vector c2i = dsource.getTables();
    int kc2i = c2i == null ? 0 : c2i.size();
          for (int k = 0; k < kc2i; k++) {
            JetUHDSTable nim = (JetUHDSTable) c2i.get(k);
			bb = new DefaultMutableTreeNode(c2i.get(k));
			rootInList.add(bb);
			initHDSFieldItems(bb,nim);
    	}
    return rootInList;
  }
  public static SimpleTreeNode covertJTreeNodeToSimpleNode(
		  DefaultMutableTreeNode jtreeNode) {
	  Object usrObj = jtreeNode.getUserObject();
	  int optf = 0;
	  // Only nodes whose user object is a JetUDBTreeNode are converted. Any other node gives null.
	  if (usrObj != null && usrObj instanceof JetUDBTreeNode) {
		  String name = ((JetUDBTreeNode) usrObj).getResourceName();
		  SimpleTreeNode simpleNode = new SimpleTreeNode(null, name, usrObj);
		  int nfnum = 0;
		  optf = jtreeNode.getChildCount();
		  SimpleTreeNode simpleChildNode = null;
		  for (nfnum = 0; nfnum < optf; nfnum++) {
			  simpleChildNode = covertJTreeNodeToSimpleNode((DefaultMutableTreeNode) jtreeNode
					  .getChildAt(nfnum));
			  simpleNode.insert(simpleChildNode, -1);
		  }
		  return simpleNode;
	  }
	  return null;
  }
	JetRptReportPanel afterInit(String owner,String nn){
		JetRptReportPanel rep = new JetRptReportPanel();
		JetRptDataSource ds = new JetRptDataSource();
		JetUHierDataSource hdsource = (JetUHierDataSource)catapi.S.getQueriableByResourceName(owner, nn);
		java.util.Vector roots =null;
		DefaultMutableTreeNode defaultRoot = new DefaultMutableTreeNode(hdsource);
		// The root wraps the data source itself, and noform is false, so no where formulas are
		// added.
		defaultRoot = initHierDataSourceFieldItems(defaultRoot, hdsource,false);
		roots = new Vector(1);
		SimpleTreeNode simpleNode=covertJTreeNodeToSimpleNode(defaultRoot);
		roots.add(simpleNode);
		JetRptHDSDataSource hds=new JetRptHDSDataSource(ds);
		hds.setRoots(roots);
		hds.fillTabsAndFlds();
		ds.setHDSDS(hds);
		rep.add(ds);
		JetRptReportHeaderPanel rhp = new JetRptReportHeaderPanel();
		rhp.setEditable();
		rhp.label.set(rhp.getPrefix());
		JetRptPagePanel pg = new JetRptPagePanel();
		pg.setEditable();
		JetRptPageHeaderPanel php = new JetRptPageHeaderPanel();
		php.setEditable();
		php.label.set(php.getPrefix());
		// Detail panels for the groups are inserted after the page header and before the page
		// footer. Unlike adjustSize, nothing is reshaped here.
		Vector groups=hds.getGroups();
		pg.add(php);
		afterNewTree(groups,pg);
		JetRptPageFooterPanel pf = new JetRptPageFooterPanel();
		pf.setEditable();
		pf.label.set(pf.getPrefix());
		JetRptReportFooterPanel rf = new JetRptReportFooterPanel();
		rf.setEditable();
		rf.label.set(rf.getPrefix());
		pg.add(pf);
		rep.add(rhp);
		rep.add(pg);
		rep.add(rf);
		pw = pg.getPageWidth();
		rep.createNamingSystem();
		JetObject.afterNewTree(rep);
		rep.beforeSave();
		return rep;
	}
	private boolean append(Vector groups){
		int j,cont;
		Vector vec;
		boolean bol=false;
		// Returns true when there is more than one group, or when the single group holds more than
		// one nested Vector. An empty list gives false.
		if(groups.size()>1){
			bol=true;
		}else if(groups.size()>0){
			vec=(Vector)groups.elementAt(0);
			cont=0;
			for(j=0;j<vec.size();j++){
				if(vec.elementAt(j) instanceof Vector){
					cont++;
					if(cont>1){
						bol=true;
						break;
					}
				}
			}	//end for 个数判断
		}	//end else if
		return bol;
	}
	private void afterNewTree(Vector groups,JetRptPagePanel pg ){
		int i;
		boolean is;
		Vector vec;
		JetRptDetailPanel pan;
		JetRptParallelDetailPanel pan1;
		// A null list adds nothing. A non-null list must have at least one entry, and its first
		// entry must be a Vector, or this check throws.
		if(groups!=null&&((Vector)groups.elementAt(0)).size()>0){
			for(i=0;i<groups.size();i++){
				pan=null;
				pan1=null;
				JetRptBreakContainer bc=pg;
				if(groups.elementAt(i) instanceof Vector){
					vec=(Vector)groups.elementAt(i);
					is=append(groups);
					areEqualIgnoreCase(vec,bc,is,false);
				}else{
					// With several groups each branch gets a parallel detail panel, labelled with
					// the part after the last dot. For example, "a.b.orders" adds "(orders)" to
					// the label.
					if(groups.size()>1){
						pan1=new JetRptParallelDetailPanel();
						pan1.setEditable();
						pan1.branchName.set((String)groups.elementAt(i));
						pan1.label.set(pan1.label.get()+
	                    "("+pan1.branchName.get().substring(pan1.branchName.get().lastIndexOf('.')+1)+")");
						bc.add(pan1);
					}else{
						pan = new JetRptDetailPanel();
						pan.setEditable();
						bc.add(pan);
					}//end else 并行带状
				}	//end else 串行树分组
			}	//end for	in groups
		}	//end if
	}


}
